/*
 * Shows the consent notice as a bottom sheet that the user cannot cancel. Dependencies are
 * injected in onAttach, the layout is inflated in onCreateView, and onViewCreated hands the
 * binding, model, theme and navigation controller to a NoticeViewController and registers the
 * dismiss helper against the sheet state. onDestroyView undoes this in reverse: it unregisters the
 * helper, removes logo observers, and drops the presenter and binding. The companion show method
 * adds at most one instance per fragment manager, found by its tag.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import javax.inject.Inject

/**
 * Fragment for the consent notice.
 */
internal class ConsentNoticeBottomFragment : DidomiBottomSheetDialogFragment() {

    @Inject
    lateinit var model: NoticeViewModel

    @Inject
    lateinit var navigationManager: ConsentUiController

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var uiProvider: ConsentSheetState

    private var _binding: ConsentNoticeBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding

    private var presenter: NoticeViewController? = null

    private val lifecycleHelper = FragmentDismissHelper()

    override fun getThemeConfig(): ThemeProvider = themeProvider

    init {
        // Turns off dismissal by back press or by touching outside, so the sheet closes only
        // through code.
        isCancelable = false
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. When no component is returned, nothing is injected
        // and the lateinit fields stay unset, which is why later methods check isInitialized.
        getComponentOrDismiss(this)?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConsentNoticeBinding.inflate(inflater, container, false)
        // _binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleHelper.unregister()
        // model may never have been injected (see onAttach), and reading an unset lateinit would
        // throw.
        if (::model.isInitialized) {
            model.logoProvider.removeObservers(viewLifecycleOwner)
        }
        presenter?.removeScrollListener()
        presenter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an injected theme provider the presenter cannot be built, so the sheet closes
        // itself instead.
        if (!::themeProvider.isInitialized) {
            Log.e("Theme provider is not initialized when creating the ConsentNoticeBottomFragment")
            dismiss()
            return
        }

        presenter = NoticeViewController(
            requireActivity(),
            binding!!,
            model,
            themeProvider,
            navigationManager,
            viewLifecycleOwner
        )

        // The helper is registered only after the presenter exists, and onDestroyView unregisters
        // it first.
        lifecycleHelper.registerForNoticeState(this, uiProvider)
    }

    companion object {
        /**
         * Create and show a new instance of the fragment.
         */
        internal fun show(fragmentManager: FragmentManager) {
            // The same string is used as the lookup tag and the show tag, so a second call while
            // the sheet is attached only logs a warning.
            if (fragmentManager.findFragmentByTag("ConsentNoticeBottomFragment") == null) {
                ConsentNoticeBottomFragment().show(fragmentManager, "ConsentNoticeBottomFragment")
            } else {
                Log.w("Fragment with tag 'ConsentNoticeBottomFragment' is already present")
            }
        }
    }
}
