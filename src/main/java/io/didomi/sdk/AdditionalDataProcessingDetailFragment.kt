/*
 * Shows the details of one additional data processing as a bottom sheet. show() packs the
 * DataProcessing into the fragment arguments under a private key, and onViewCreated reads it back
 * and stores it in the injected PurposeViewModel. It then fills the close button, header, texts,
 * illustrations and footer from the model and ThemeProvider. Dependencies are injected in onAttach
 * before anything else runs. onDestroyView undoes what onViewCreated set up: the dismiss observer,
 * the logo observers and the binding.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import javax.inject.Inject

internal class AdditionalDataProcessingDetailFragment : DidomiBottomSheetDialogFragment() {

    /**
     * Injected in onAttach, so reading it before attach fails as an uninitialized lateinit.
     */
    @Inject
    internal lateinit var model: PurposeViewModel

    @Inject
    internal lateinit var themeProvider: ThemeProvider

    @Inject
    internal lateinit var uiProvider: ConsentSheetState

    /**
     * Non-null only between onCreateView and onDestroyView, which is why later steps use safe
     * calls.
     */
    private var binding: AdditionalDataProcessingDetailBinding? = null
    private val observer = FragmentDismissHelper()

    override fun getThemeConfig(): ThemeProvider {
        return themeProvider
    }

    override fun onAttach(context: Context) {
        // Injection has to happen before super.onAttach. If no component is returned, nothing is
        // injected here.
        getComponentOrDismiss()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AdditionalDataProcessingDetailBinding.inflate(inflater, parent, false)
        // The double-bang cannot fail because binding was assigned on the previous line.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Teardown mirrors onViewCreated: unregister the observer, stop observing the logo for
        // this view lifecycle, then drop the binding so the destroyed view is not retained.
        observer.unregister()
        model.logoProvider.removeObservers(viewLifecycleOwner)
        binding = null
    }

    /**
     * Runs on every resume, so returning to the sheet always shows its content from the top.
     */
    override fun onResume() {
        super.onResume()
        // Scroll to top
        binding?.scrollView?.scrollTo(0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // untyped one.
        val dataProcessing = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(DATA_PROCESSING, DataProcessing::class.java)
        } else {
            arguments?.getParcelable<DataProcessing>(DATA_PROCESSING)
        }
        // Without the argument there is nothing to display, so the sheet logs, dismisses and
        // returns before touching the model or registering the observer.
        if (dataProcessing == null) {
            Log.e("Data Processing not initialized, abort.")
            dismiss()
            return
        }
        // Assigned before any model property below is read.
        model.selectedItem = dataProcessing

        binding?.let { binding ->
            binding.closeButton.let {
                AccessibilityHelper.applyAccessibilityState(it, model.createDialogConfig())
                it.setTint(themeProvider.dimmedColor)
                it.setOnClickListener {
                    dismiss()
                }
            }
            binding.header.let {
                it.bind(
                    model.logoProvider,
                    this.viewLifecycleOwner,
                    model.purposeLabel
                )
                it.startMonitoringWindowFocus()
            }
            binding.title.let {
                it.applyTheme(themeProvider.shapeHelper.titleStyle)
                it.text = model.purposeName
            }
            binding.description.let {
                it.applyTheme(themeProvider.shapeHelper.textTheme)
                it.text = model.purposeDescription
                // Hidden when the text is empty, so an empty description takes no space.
                it.visibility = if (it.length() > 0) View.VISIBLE else View.GONE
            }
            binding.legalText.let {
                it.applyTheme(themeProvider.shapeHelper.textTheme)
                it.text = model.purposeDescriptionLegal
                it.visibility = if (it.length() > 0) View.VISIBLE else View.GONE
            }
            // Handle illustrations
            val illustrations = model.purposeIllustrations
            // Illustration cases: an empty list hides the whole block; one entry fills only the
            // first line and hides the divider and second line; two or more fill the first two
            // lines, so e.g. five entries show only illustrations[0] and illustrations[1].
            if (illustrations.isEmpty()) {
                binding.illustrations.root.visibility = View.GONE
            } else {
                binding.illustrations.let {
                    it.textPurposeIllustrationsHeader.text = model.illustrationExplanation
                    it.textPurposeIllustrationsHeader.applyTheme(themeProvider.shapeHelper.textTheme)
                    it.textPurposeIllustration1.text = illustrations.first()
                    it.textPurposeIllustration1.applyTheme(themeProvider.shapeHelper.textTheme)
                    if (illustrations.size > 1) {
                        it.textPurposeIllustration2.text = illustrations[1]
                        it.textPurposeIllustration2.applyTheme(themeProvider.shapeHelper.textTheme)
                        it.viewPurposeIllustrationsDivider.setBackgroundColor(themeProvider.dividerColor)
                    } else {
                        it.viewPurposeIllustrationsDivider.visibility = View.GONE
                        it.textPurposeIllustration2.visibility = View.GONE
                    }
                    it.root.background = themeProvider.createPrimaryBackground()
                    it.root.visibility = View.VISIBLE
                }
            }
            ViewUtils.applyTheme(binding.bottomDivider, themeProvider)

            binding.footer.let {
                // All footer flags are false, so none of the TCF, Google or additional data
                // processing entries are offered from this sheet.
                it.setFooterProperties(
                    isTCFViewAvailable = false, isGoogleViewAvailable = false,
                    isAdditionalDataProcessingAvailable = false,
                    isAtBottomOfPage = false
                )
                // The logo is shown only when model.isEnabledFlag is false.
                it.logoImage?.visibility =
                    if (!model.isEnabledFlag) View.VISIBLE else View.GONE
            }

        }

        // Registered last and only when a DataProcessing was found; it is paired with unregister
        // in onDestroyView.
        observer.registerForPreferencesState(this, uiProvider)
    }

    companion object{
        private const val DATA_PROCESSING = "data_processing"

        fun show(fragmentManager: FragmentManager, dataProcessing: DataProcessing) {
            // The fixed tag prevents stacking a second sheet; a repeated call only logs a warning
            // and ignores the new dataProcessing.
            if (fragmentManager.findFragmentByTag("AdditionalDataProcessingDetailFragment") == null) {
                val dpv = AdditionalDataProcessingDetailFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(DATA_PROCESSING, dataProcessing)
                    }
                }
                dpv.show(fragmentManager, "AdditionalDataProcessingDetailFragment")
            } else {
                Log.w("Fragment with tag 'AdditionalDataProcessingDetailFragment' is already present")
            }
        }

    }
}
