/*
 * Shows the consent notice inside a non-cancelable dialog whose width is capped by a dimension
 * resource and whose background is tinted from the theme. Dependencies are injected in onAttach,
 * the binding is inflated in onCreateView, and onViewCreated hands the binding, view model, theme
 * provider and controller to a NoticeViewController that drives the content. onDestroyView undoes
 * that setup: it unregisters the dismiss helper, removes the logo observers and the scroll
 * listener, and drops the controller and the binding. The companion show function is the entry
 * point and will not add a second instance under the same tag.
 */
package io.didomi.sdk

import android.content.Context
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import javax.inject.Inject

/**
 * Display the notice as a popup dialog
 */
internal class ConsentNoticePopupFragment : DialogFragment() {

    @Inject
    lateinit var uiProvider: ConsentSheetState

    @Inject
    lateinit var model: NoticeViewModel

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var navigationManager: ConsentUiController

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private var binding: DidomiFragmentConsentNoticeBinding? = null

    private var noticeController: NoticeViewController? = null

    private val dismissHelper = FragmentDismissHelper()

    override fun getTheme(): Int = R.style.Didomi_Theme_Dialog

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach; when no component is returned nothing is injected
        // and the lateinit fields stay unset, which is why later code checks isInitialized.
        getComponentOrDismiss(this)?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DidomiFragmentConsentNoticeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissHelper.unregister()
        // Guarded because injection can be skipped in onAttach, and reading an unset lateinit
        // property throws.
        if (this::model.isInitialized) {
            model.logoProvider.removeObservers(viewLifecycleOwner)
        }
        noticeController?.removeScrollListener()
        noticeController = null
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Update width based on the screen width
        val window = requireDialog().window ?: return
        val windowManager = requireActivity().windowManager
        val deviceWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val size = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getSize(size)
            size.x
        }

        val maxWidth = requireContext().resources
            .getDimensionPixelOffset(R.dimen.didomi_content_max_width_without_padding)
        window.attributes = window.attributes.apply {
            // For example, a 1080 px screen with a 1200 px cap fills the whole width, while a 2000
            // px screen gets exactly 1200 px.
            width = if (deviceWidth < maxWidth) ViewGroup.LayoutParams.MATCH_PARENT else maxWidth
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!this::themeProvider.isInitialized) {
            Log.e("Theme provider is not initialized when creating the ConsentNoticePopupFragment")
            dismiss()
            return
        }

        // Tint the dialog background with the color from the theme
        dialog?.window?.decorView?.background?.apply {
            colorFilter = PorterDuffColorFilter(themeProvider.backgroundColor, PorterDuff.Mode.SRC_IN)
        }

        val consentNoticeFragmentCallback = this
        // The cast holds because onCreateView always assigns binding before onViewCreated runs.
        val binding = binding as DidomiFragmentConsentNoticeBinding
        noticeController = NoticeViewController(
            requireActivity(),
            binding,
            model,
            themeProvider,
            navigationManager,
            consentNoticeFragmentCallback.viewLifecycleOwner
        )

        // Paired with dismissHelper.unregister in onDestroyView, so each view creation registers
        // once.
        dismissHelper.registerForNoticeState(this, uiProvider)
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val fragmentTag = "ConsentNoticePopupFragment"
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                ConsentNoticePopupFragment().also {
                    // Back presses and touches outside the dialog do not dismiss it.
                    it.isCancelable = false
                    it.show(fragmentManager, fragmentTag)
                }
            } else {
                Log.w("Fragment with tag '$fragmentTag' is already present")
            }
        }
    }
}
