/*
 * Shows one consent purpose in a bottom sheet and lets the user change its consent and legitimate
 * interest choices. The static show method puts the purpose into the arguments bundle and skips
 * showing when a fragment with the same tag already exists. onViewCreated reads the purpose back,
 * hands it to the injected PreferencesViewModel, snapshots the current selections, then fills the
 * header, texts, illustrations, two choice rows and footer from the model and theme. Toggle
 * callbacks push each change into the model, while the close button, the save button and
 * cancelling all go through commitChoices before the sheet goes away. onDestroyView clears the
 * selected purpose and drops the binding, so binding is null outside the view's lifetime.
 */
package io.didomi.sdk

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

internal class PurposeDetailFragment : DidomiBottomSheetDialogFragment() {

    /**
     * Registered at the end of onViewCreated and unregistered in onDestroyView, so its
     * registration follows the view rather than the fragment.
     */
    private val lifecycleBinder = FragmentDismissHelper()
    /**
     * Set in onCreateView and cleared in onDestroyView; updateFooter and onResume reach it through
     * safe calls, so calling them after the view is gone does nothing.
     */
    private var binding: PurposeDetailBinding? = null

    @Inject
    lateinit var model: PreferencesViewModel

    @Inject
    lateinit var themeProvider: ConsentValueC

    override fun getThemeConfig(): ThemeProvider = themeProvider

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so model and themeProvider are set before later
        // callbacks read them; with the safe call, nothing is injected when no component is
        // returned.
        getComponentOrDismiss(this)?.inject(this)
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the dialog commits the same way as the close and save buttons, so pending
        // toggle changes are saved on every way out.
        commitChoices()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val purposeBinding = PurposeDetailBinding.inflate(inflater, container, false)
            .also { binding = it }
        return purposeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleBinder.unregister()
        model.logoProvider.removeObservers(viewLifecycleOwner)
        // Resets the shared selection so the model no longer holds this purpose once the sheet's
        // view is gone.
        model.selectedPurposeData.value = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Each time the sheet resumes, its content starts scrolled to the top.
        binding?.scrollView?.scrollTo(0, 0)
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read the purpose from the arguments
        val purpose = when {
            // On API 33 and later the typed getParcelable overload is used; older versions need
            // the untyped call and a cast, which is why the deprecation warning is suppressed
            // above.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arguments?.getParcelable(ARG_PURPOSE, InternalPurpose::class.java)
            }
            else -> {
                arguments?.getParcelable(ARG_PURPOSE) as InternalPurpose?
            }
        }
        // Without a purpose nothing can be shown, so the sheet closes before any model state is
        // changed.
        if (purpose == null) {
            Log.e("Purpose not initialized, abort.")
            dismiss()
            return
        }

        // The purpose is selected first because the calls after it and getters used below, such as
        // hasLegalDescription and selectedPurposeIllustrations, take no purpose argument and read
        // the selected one.
        model.setSelectedPurpose(purpose)
        model.updatePurposeStates(purpose)
        model.snapshotSelections()

        binding?.run {
            closeButton.run {
                AccessibilityHelper.applyAccessibilityState(this, model.closePurposeModel)

                ImageViewTintUtils.setTint(this, themeProvider.dimmedColor)

                // The close button commits choices before dismissing, as does the save button
                // below.
                setOnClickListener {
                    commitChoices()
                    dismiss()
                }
            }

            headerPurposeDetail.bind(
                model.logoProvider,
                viewLifecycleOwner,
                model.privacyNoticeText
            )

            // Title
            purposeTitle.run {
                TextViewStyler.applyTheme(this, themeProvider.shapeHelper.titleStyle)
                text = model.getPurposeName(purpose)
            }

            // Description
            purposeDescription.run {
                // A blank description hides the view instead of leaving an empty text in the
                // layout.
                if (purpose.description.isNotBlank()) {
                    TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)
                    text = model.getPurposeDescription(purpose)

                    isVisible = true
                } else {
                    isGone = true
                }
            }

            // Legal description
            legalDescription.run {
                if (model.hasLegalDescription()) {
                    TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)
                    text = model.selectedPurposeLegalDescription

                    isVisible = true
                } else {
                    isGone = true
                }
            }

            // Illustrations
            val illustrations = model.selectedPurposeIllustrations
            // At most two illustrations are shown: a list of size 1 fills only the first text and
            // hides the divider and second text, while a list of size 3 shows the first two
            // entries and ignores the third.
            if (illustrations.isEmpty()) {
                purposeIllustrations.root.isGone = true
            } else {
                purposeIllustrations.run {
                    textPurposeIllustrationsHeader.run {
                        text = model.getIllustrationExplanation()
                        TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)
                    }

                    textPurposeIllustration1.run {
                        text = illustrations[0]
                        TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)
                    }

                    if (illustrations.size > 1) {
                        textPurposeIllustration2.run {
                            text = illustrations[1]
                            TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)
                        }

                        viewPurposeIllustrationsDivider.setBackgroundColor(themeProvider.dividerColor)
                    } else {
                        viewPurposeIllustrationsDivider.isGone = true
                        textPurposeIllustration2.isGone = true
                    }

                    root.background = themeProvider.createPrimaryBackground()

                    root.isVisible = true
                }
            }

            // Purpose consent
            if (model.isSelectedConsentNotEssential) {
                bindConsent(viewPurposeDetailConsent, purpose)
            } else {
                viewPurposeDetailConsent.root.visibility = View.GONE
            }

            // Purpose legitimate interest
            if (model.isSelectedLegIntNotEssential) {
                bindLegitimateInterest(viewPurposeDetailLegitimateInterest, purpose)
            } else {
                viewPurposeDetailLegitimateInterest.root.visibility = View.GONE
            }

            // Footer
            savePurposeDetail.run {
                // This text is only set here; updateFooter later shows or clears it depending on
                // whether the purpose changed.
                descriptionText = model.disabledSaveDescription

                saveButton?.let {
                    TextViewStyler.applyTheme(it, themeProvider.shapeHelper.paragraphStyle)

                    AccessibilityHelper.applyAccessibilityState(it, model.savePurposeModel)

                    it.text = model.statusText

                    // Same handler as the close button: choices are committed before the sheet is
                    // dismissed.
                    it.setOnClickListener {
                        commitChoices()
                        dismiss()
                    }
                }

                logoImage?.isVisible = !model.canSaveWithFlag(false)

                // Starts from fixed flags; updateFooter, called right after, decides whether the
                // footer and its description are visible.
                updateButtonState(true, false, false)
            }

            viewPurposeDetailBottomDivider.run {
                ViewUtils.applyTheme(this, themeProvider)
            }
            // Runs once after setup so an essential purpose starts with the footer hidden and
            // other purposes start with the right description state.
            updateFooter()
        }

        // Listen to the model status
        lifecycleBinder.registerForPreferencesState(this, model.uiProvider)
    }

    private fun bindConsent(
        viewPurposeDetailConsent: PurposeChoiceBinding,
        purpose: InternalPurpose
    ) {
        viewPurposeDetailConsent.run {
            // State
            choiceToggle.let { toggleView ->

                AccessibilityHelper.applyAccessibilityState(toggleView, model.purposeAccessibilityModel)

                // The model's current value is cast to a toggle state, and a null value falls back
                // to UNKNOWN.
                val state = model.purposeStateData.value as DidomiToggle.State?
                    ?: DidomiToggle.State.UNKNOWN

                toggleView.state = state

                toggleView.setCallback(object : DidomiToggle.OnStateChangedListener {
                    override fun onStateChanged(toggle: DidomiToggle, state: DidomiToggle.State) {
                        // Unlike the legitimate interest toggle, a consent change also refreshes
                        // the footer, so the changed-choice description appears or clears at once.
                        model.applyPurposeStateChange(purpose, state)

                        updateFooter()

                        AccessibilityHelper.updateState(toggleView, model.purposeAccessibilityModel)
                    }
                })
            }

            // Description
            choiceDescription.run {
                TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)
                text = model.consentOrOptInLabel
            }

            // Button
            model.getPartnersConsentModel(purpose)?.let { (buttonText, accessibilityModel) ->
                choiceButton.run {
                    // The partners button is set up and made visible only when the model returns a
                    // text and accessibility pair; otherwise it keeps its layout visibility.
                    AccessibilityHelper.applyAccessibilityState(this, accessibilityModel)

                    TextViewStyler.applyTheme(this, themeProvider.shapeHelper.headingStyle)

                    text = buttonText

                    setOnClickListener {
                        // Opens the vendor list for this purpose under the consent type; the
                        // legitimate interest row passes PurposeLI instead.
                        PurposeVendorsFragment.show(
                            parentFragmentManager, purpose, PurposeType.PurposeConsent
                        )
                    }

                    visibility = View.VISIBLE
                }
            }

            // Container
            root.visibility = View.VISIBLE

            // Divider
            viewPurposeChoiceDivider.run {
                ViewUtils.applyTheme(this, themeProvider)
            }
        }
    }

    private fun bindLegitimateInterest(
        viewPurposeDetailLegitimateInterest: PurposeChoiceBinding,
        purpose: InternalPurpose
    ) {
        viewPurposeDetailLegitimateInterest.run {
            // State
            choiceToggle.let { toggleView ->

                AccessibilityHelper.applyAccessibilityState(toggleView, model.legIntAccessibilityModel)

                // The middle state is switched off before the initial state is set, so this toggle
                // only moves between ENABLED and DISABLED.
                toggleView.hasMiddleState = false

                toggleView.state = if (model.isLegitimateInterestEnabled(purpose)) {
                    DidomiToggle.State.ENABLED
                } else {
                    DidomiToggle.State.DISABLED
                }

                toggleView.setCallback(object : DidomiToggle.OnStateChangedListener {
                    override fun onStateChanged(toggle: DidomiToggle, state: DidomiToggle.State) {
                        // The footer is not refreshed here, so a legitimate interest change alone
                        // leaves the save description as it was until the next updateFooter call.
                        model.applyLegIntChoice(purpose, state)

                        AccessibilityHelper.updateState(toggleView, model.legIntAccessibilityModel)
                    }
                })
            }

            // Description
            choiceDescription.run {
                TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)
                text = model.legitimateInterestLabel
            }

            // Button
            model.getPartnersLegIntModel(purpose)?.let { (buttonText, accessibilityModel) ->
                choiceButton.run {
                    AccessibilityHelper.applyAccessibilityState(this, accessibilityModel)

                    TextViewStyler.applyTheme(this, themeProvider.shapeHelper.headingStyle)

                    text = buttonText

                    setOnClickListener {
                        PurposeVendorsFragment.show(
                            parentFragmentManager, purpose, PurposeType.PurposeLI
                        )
                    }

                    visibility = View.VISIBLE
                }
            }

            // Container
            root.visibility = View.VISIBLE

            // Divider
            viewPurposeChoiceDivider.run {
                ViewUtils.applyTheme(this, themeProvider)
            }
        }
    }

    private fun commitChoices() {
        // Saves through the model first, then refreshes the footer so it matches the saved state;
        // the button callers dismiss only after this returns.
        model.onPurposeToggleSaved()
        updateFooter()
    }

    private fun updateFooter() {
        // Does nothing after onDestroyView, because binding is null then.
        binding?.let {
            // For an essential purpose the footer and its divider are hidden; otherwise the footer
            // shows its description only while hasPurposeChanged reports a change.
            if (model.isSelectedPurposeEssential()) {
                it.viewPurposeDetailBottomDivider.isGone = true
                it.savePurposeDetail.isGone = true
            } else {
                it.viewPurposeDetailBottomDivider.isVisible = true
                it.savePurposeDetail.run {
                    isVisible = true
                    if (model.hasPurposeChanged()) {
                        showDescription()
                    } else {
                        clearDescription()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Bundle key shared by show, which writes the purpose, and onViewCreated, which reads it
         * back.
         */
        private const val ARG_PURPOSE = "purpose"

        fun show(fragmentManager: FragmentManager, purpose: InternalPurpose) {
            // Only one purpose detail fragment is shown at a time
            if (fragmentManager.findFragmentByTag("PurposeDetailFragment") != null) {
                Log.w("Fragment with tag 'PurposeDetailFragment' is already present")
                return
            }

            val bundle = Bundle().apply {
                putParcelable(ARG_PURPOSE, purpose)
            }
            val purposeDetailFragment = PurposeDetailFragment().apply {
                arguments = bundle
            }

            // Uses the same tag that is looked up above, which is what lets a second call while
            // the sheet is open be logged and ignored.
            purposeDetailFragment.show(
                fragmentManager,
                "PurposeDetailFragment"
            )
        }
    }
}
