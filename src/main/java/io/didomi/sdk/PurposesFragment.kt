/*
 * Shows the purpose preferences screen as a bottom sheet and keeps its controls in step with
 * PurposeViewModel2, which holds every choice. Setup happens in onViewCreated: the model is
 * prepared first, then the list adapter, the bulk tri-state switch and the buttons are wired to
 * it. Each user change goes to the model first, then the affected list row is refreshed by id,
 * then updateButtons decides whether Agree/Disagree or Save is shown. Three LiveData streams from
 * the model refresh rows in the same way; their observers are removed and all view references are
 * cleared in onDestroyView.
 */
package io.didomi.sdk

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.didomi.sdk.common.ViewModelsFactory
import io.didomi.sdk.core.injection.DidomiComponentProvider
import io.didomi.sdk.events.VendorFilter
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.models.ConsentItem
import io.didomi.sdk.purpose.PurposeCategory
import io.didomi.sdk.purpose.PurposeChangeListener
import io.didomi.sdk.purpose.PurposeViewModel
import io.didomi.sdk.purpose.PurposeViewModel2
import io.didomi.sdk.switchlibrary.RMTristateSwitch
import io.didomi.sdk.ui.FragmentStateObserver
import io.didomi.sdk.utils.PreferencesTitleUtil
import io.didomi.sdk.view.SaveView
import javax.inject.Inject

internal class PurposesFragment : BottomSheetDialogFragment() {

    /**
     * Injected in onCreate, so it is usable from onCreateDialog onward but not before onCreate.
     */
    @Inject
    lateinit var model: PurposeViewModel2

    /**
     * View references below are set in onViewCreated and cleared in onDestroyView, so every use
     * goes through a null-safe call.
     */
    private var agreeDisagreeContainer: View? = null
    private var saveView: SaveView? = null
    private var agreeButton: Button? = null
    private var disagreeButton: Button? = null
    private var scrollIndicatorText: TextView? = null
    /**
     * Stays non-null once the scroll indicator fade has started, which keeps the fade from
     * starting a second time.
     */
    private var scrollIndicatorAnimation: AlphaAnimation? = null
    private var scrollView: NestedScrollView? = null
    private var vendorsLabel: TextView? = null
    private var allPurposesSwitch: RMTristateSwitch? = null
    private var adapter: PurposeListAdapter? = null
    /**
     * Started in onResume and cancelled in onPause, so it only observes the preference state while
     * the fragment is resumed.
     */
    private val lifecycleTracker = FragmentStateObserver()
    /**
     * Advances the bulk switch one step and applies that step to every item through the model,
     * then redraws the whole list, because a bulk action can change any row.
     */
    private val switchClickListener = View.OnClickListener {
        allPurposesSwitch?.run {
            // Zero duration makes the state change jump without animating; 150 is restored at the
            // end once the list and buttons are refreshed.
            animationDuration = 0
            // Cycle the bulk switch: 0 -> 1 -> 2 -> 0
            when (state) {
                0 -> { state = 1 }
                1 -> { state = 2 }
                2 -> { state = 0 }
            }

            // The model gets the new state, e.g. a switch at 2 goes to 0 and handleBulkAction(0)
            // is called.
            this@PurposesFragment.model.handleBulkAction(state)
        }

        // Calls updateSwitchState, which may move the switch again to match what the model now
        // reports.
        updateButtons()
        adapter?.setRecyclerItems(model.allDisplayItems)
        adapter?.notifyDataSetChanged()
        allPurposesSwitch?.animationDuration = 150
    }

    /**
     * Routes row callbacks to other dialogs: onAccept opens PurposeCategoryFragment and onDecline
     * opens PurposeDetailFragment.
     */
    private val adapterListener = object : PurposeListAdapter.Callbacks {
        override fun onAccept() {
            PurposeCategoryFragment.show(parentFragmentManager)
        }

        override fun onDecline() {
            PurposeDetailFragment.show(parentFragmentManager)
        }
    }

    /**
     * Per-row changes: the model is updated before the row is redrawn, so the adapter reads the
     * new state, and the buttons are recomputed after it.
     */
    private val purposeListener = object : PurposeChangeListener {
        override fun onPurposeChanged(purpose: Purpose, state: Int) {
            model.changePurposeChoice(purpose, state)
            adapter?.refreshItem(purpose.id)
            updateButtons()
        }

        override fun onCategoryChanged(category: PurposeCategory, state: Int) {
            model.changeCategoryState(category, state)
            adapter?.refreshItem(category.id)
            updateButtons()
        }
    }

    /**
     * Cancelling is only possible when onCreateDialog made the dialog cancelable; the model is
     * then refreshed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        model.refreshDidomi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependency injection
        DidomiComponentProvider.getComponent().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet can only be dismissed by back or outside tap when the preferences link is
            // visible.
            setCancelable(model.isPreferencesLinkVisible())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null parent, so the layout's root layout params are not applied.
        return View.inflate(context, LayoutIds.fragment_purposes, null)
    }

    override fun onDestroyView() {
        with(model) {
            // Observers are removed while viewLifecycleOwner is still valid, that is, before
            // super.onDestroyView.
            purposeState.removeObservers(viewLifecycleOwner)
            purposeStateFlag.removeObservers(viewLifecycleOwner)
            categoryState.removeObservers(viewLifecycleOwner)
        }

        agreeDisagreeContainer = null

        saveView = null

        agreeButton = null
        disagreeButton = null

        scrollIndicatorText = null
        scrollIndicatorAnimation = null

        scrollView = null
        vendorsLabel = null
        allPurposesSwitch = null

        adapter = null

        super.onDestroyView()
    }

    override fun onPause() {
        // Pairs with observePreferenceState in onResume, so only one observation is active at a
        // time.
        lifecycleTracker.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Each resume starts the content scrolled back to the top.
        scrollView?.scrollTo(0, 0)

        lifecycleTracker.observePreferenceState(this, model.uiProvider)
    }

    override fun onStart() {
        super.onStart()

        // Returns early if the dialog or its sheet view is not there yet, leaving the default
        // sheet behaviour.
        val bottomSheet =
            dialog?.findViewById<View>(ViewIds.design_bottom_sheet) ?: return

        // The sheet opens fully expanded and cannot be swiped away; the large peek height keeps it
        // from settling into a partly collapsed state.
        with(BottomSheetBehavior.from(bottomSheet)) {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
            peekHeight = 5000
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model is prepared before any view reads from it, because the adapter and the buttons
        // below take their initial state from these calls.
        model.updateUserChoicesInfo()

        if (!model.isAdditionalDataEnabled()) {
            // The shown event is only sent here when additional data is not enabled.
            model.apiEventsRepository.triggerUIActionShownPurposesEvent()
        }

        model.syncVendorConsent()
        val requiredPurposes = model.vendorRepository.getRequiredPurposes()

        // Required purposes from the vendor repository determine which purposes the model lists in
        // allDisplayItems.
        model.updatePurposes(requiredPurposes)

        saveView = view.findViewById(ViewIds.save_view)
        val logoSave = saveView?.findViewById<ImageView>(ViewIds.logo_bottom_bar_save)

        saveView?.run {
            setDescriptionText(model.disabledSaveButtonDescription)
            saveButton.background = model.highlightBackground
            saveButton.text = model.saveButtonText
            saveButton.setOnClickListener { onSaveClicked(it) }
            saveButton.setTextColor(model.buttonTextColor)
        }

        adapter = PurposeListAdapter(model, adapterListener)
            .apply {
                setListener(purposeListener)
                setRecyclerItems(model.allDisplayItems)
                notifyDataSetChanged()
            }

        // Nested scrolling is off so the NestedScrollView around it does the scrolling and the
        // list lays out at full height.
        view.findViewById<RecyclerView>(ViewIds.purposes_view)
            .apply {
                adapter = this@PurposesFragment.adapter
                layoutManager =
                    LinearLayoutManager(
                        view.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                isNestedScrollingEnabled = false
                isScrollContainer = false
            }

        PreferencesTitleUtil.displayPreferencesTitle(view, model.preferencesTitle)

        view.findViewById<TextView>(ViewIds.purposes_section_title).apply {
            text = model.bulkActionText
        }

        allPurposesSwitch = view.findViewById(ViewIds.switch_all_purposes)

        allPurposesSwitch?.setOnClickListener(switchClickListener)

        // Sets the bulk switch from the model before the user touches it.
        updateSwitchState()

        vendorsLabel = view.findViewById(ViewIds.purposes_vendors_label)
        vendorsLabel?.text = model.viewPartnersText

        val messageTextView = view.findViewById<TextView>(ViewIds.purposes_message).apply {
            // The flag-based fromHtml exists from API 24; older versions use the deprecated
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(model.preferencesMessage, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                text = Html.fromHtml(model.preferencesMessage)
            }
            // Lets links in the HTML message be tapped.
            movementMethod = LinkMovementMethod.getInstance()
        }
        setupAdditionalDataProcessing(view)

        if (model.isLinkColorSet()) {
            messageTextView.setLinkTextColor(model.linkColor)
        }

        scrollView = view.findViewById(ViewIds.purposes_scroll_view)
        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        })

        view.findViewById<View>(ViewIds.purposes_vendor_button)
            .setOnClickListener { onVendorButtonClicked(it) }

        view.findViewById<ImageButton>(ViewIds.button_preferences_close).apply {
            try {
                // The button is shown only if the model allows it, given whether the SDK hides the
                // dismiss button; if the SDK is not ready it stays hidden.
                if (model.shouldShowDismissButton(!Didomi.getInstance().isDismissButtonHidden())) {
                    visibility = View.VISIBLE
                    setOnClickListener { onCloseClicked(it) }
                } else {
                    // INVISIBLE rather than GONE keeps its space in the layout.
                    visibility = View.INVISIBLE
                }
            } catch (e: DidomiNotReadyException) {
                visibility = View.INVISIBLE
                e.printStackTrace()
            }
        }

        val logo = view.findViewById<ImageView>(ViewIds.logo_bottom_bar)

        // Both logos, the one in the bottom bar and the one in the save view, follow the same
        // setting.
        if (model.isDidomiLogoHidden(true)) {
            logo.visibility = View.INVISIBLE
            logoSave?.visibility = View.INVISIBLE
        } else {
            logo.visibility = View.VISIBLE
            logoSave?.visibility = View.VISIBLE
        }

        agreeDisagreeContainer = view.findViewById(ViewIds.purposes_agree_disagree_container)

        agreeButton = view.findViewById<Button>(ViewIds.button_agree)?.apply {
            background = model.highlightBackground
            text = model.agreeToAllText
            setOnClickListener { onAgreeClicked(it) }
            setTextColor(model.buttonTextColor)
        }

        disagreeButton = view.findViewById<Button>(ViewIds.button_disagree)?.apply {
            background = model.regularBackground
            text = model.disagreeToAllText
            setOnClickListener { onDisagreeClicked(it) }
            setTextColor(model.regularTextColor)
        }

        // Posted so it runs after layout, when the scroll view and vendors label have real
        // positions to compare.
        view.post {
            checkVendorsVisibility()
        }

        scrollIndicatorText = view.findViewById<TextView>(ViewIds.scroll_indicator_text)?.apply {
            text = model.disableButtonsText
        }

        model.purposeState.observe(viewLifecycleOwner) { onPurposeSelected(it) }
        model.purposeStateFlag.observe(viewLifecycleOwner) { onPurposeLegitimateChanged(it) }
        model.categoryState.observe(viewLifecycleOwner) { onCategoryChanged(it) }

        // Opens the vendors list only on first creation, so a restored fragment does not open it
        // again.
        if (savedInstanceState == null && arguments?.getBoolean(OPEN_VENDORS, false) == true) {
            showVendors()
        }
    }

    private fun setupAdditionalDataProcessing(view: View) {
        // Taps on a data processing link build a view model scoped to the activity, select the
        // tapped item in it and open the detail fragment, which can then read that selection.
        val navigationToAdditionalDataListener = object : PurposeViewModel2.DataProcessingClickListener {
            override fun onClick(consentItem: ConsentItem) {
                // A detached fragment has no activity, so the tap is ignored.
                val activity = activity ?: return
                val didomiInstance = Didomi.getInstance()
                try {
                    val viewModel = ViewModelsFactory.createDataProcessingDetailsViewModelFactory(
                        didomiInstance.getConfigurationRepository(),
                        didomiInstance.getApiEventsRepository(),
                        didomiInstance.getLanguagesHelper()
                    ).getModel(activity) as PurposeViewModel

                    viewModel.setSelectedPurpose(consentItem)
                    AdditionalDataProcessingDetailFragment.createAndShow(activity.supportFragmentManager)
                } catch (e: DidomiNotReadyException) {
                    Log.e("Error while setting additional data processing model", e)
                }
            }
        }

        view.findViewById<TextView>(ViewIds.additional_data_processing).apply {
            // Without required data processing the text is removed from the layout; otherwise its
            // links use the same color as the text.
            if (model.hasRequiredDataProcessing()) {
                text = model.createDataProcessingText(navigationToAdditionalDataListener)
                movementMethod = LinkMovementMethod.getInstance()
                setLinkTextColor(currentTextColor)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * getLocalVisibleRect overwrites the rect and returns true when any part of the vendors label
     * is on screen; reaching it marks the user as having interacted, and the buttons are
     * recomputed in any case.
     */
    private fun checkVendorsVisibility() {
        val hitRect = Rect()
        scrollView?.getHitRect(hitRect)
        if (vendorsLabel?.getLocalVisibleRect(hitRect) == true) {
            model.setUserInteracted(true)
        }
        updateButtons()
    }

    private fun onAgreeClicked(view: View) {
        model.saveAllPurposes()
    }

    private fun onDisagreeClicked(view: View) {
        model.saveChoices()
    }

    private fun onCloseClicked(view: View) {
        model.refreshDidomiUi()
    }

    /**
     * Order matters: an unchanged legitimate interest state wins with 2, then unchanged consent
     * with 0; otherwise the switch goes to 1 if it is not already there.
     */
    private fun updateSwitchState() {
        when {
            model.isLegIntUnchanged() -> allPurposesSwitch?.state = 2
            model.isConsentUnchanged() -> allPurposesSwitch?.state = 0
            allPurposesSwitch!!.state != 1 -> allPurposesSwitch?.state = 1
        }
    }

    /**
     * Three cases: when shouldShowAgreeButton is true, Agree/Disagree are shown at half alpha and
     * disabled; when no purpose is selected they are shown and enabled; otherwise the Save view
     * replaces them.
     */
    private fun updateButtons() {
        updateScrollIndicator()
        updateSwitchState()

        when {
            model.shouldShowAgreeButton() -> {
                // Show Agree/Disagree, hide Save
                agreeButton?.isEnabled = false
                agreeButton?.alpha = 0.5f
                disagreeButton?.isEnabled = false
                disagreeButton?.alpha = 0.5f
                saveView?.visibility = View.GONE
                agreeDisagreeContainer?.visibility = View.VISIBLE
            }
            model.isNoPurposeSelected() -> {
                // Show Agree/Disagree, hide Save
                agreeButton?.isEnabled = true
                agreeButton?.alpha = 1f
                disagreeButton?.isEnabled = true
                disagreeButton?.alpha = 1f
                saveView?.visibility = View.GONE
                agreeDisagreeContainer?.visibility = View.VISIBLE
            }
            else -> {
                // Show Save, hide Agree/Disagree
                agreeDisagreeContainer?.visibility = View.GONE
                saveView?.visibility = View.VISIBLE

                // Save is only enabled once the model reports all selected; until then it shows as
                // disabled.
                if (model.isAllSelected() && !model.shouldShowAgreeButton()) {
                    saveView?.enable()
                } else {
                    saveView?.disable()
                }
            }
        }
    }

    private fun updateScrollIndicator() {
        // When the SDK setting or the preference flow disables the indicator, it is hidden at once
        // with no fade.
        if (!Didomi.getInstance().isScrollIndicatorEnabled() || !model.isPreferenceFlowEnabled()) {
            scrollIndicatorText?.visibility = View.GONE
            return
        }

        // Only start the fade out once
        if (null == scrollIndicatorAnimation) {
            // If needed, fade out the scroll indicator
            if (scrollIndicatorText?.visibility == View.VISIBLE && !model.shouldShowAgreeButton()) {
                scrollIndicatorAnimation = fadeOutView(scrollIndicatorText)
            }
        }
    }

    /**
     * Fades alpha from 1 to 0 over 1000 ms; HideOnAnimationEnd then sets the view to GONE so it
     * stops taking space. The animation is returned even for a null view, so the caller still
     * records it as started.
     */
    private fun fadeOutView(view: View?) = AlphaAnimation(1.0f, 0.0f).apply {
        duration = 1000
        setAnimationListener(HideOnAnimationEnd(view))
        view?.startAnimation(this)
    }

    private fun onVendorButtonClicked(view: View) {
        // The vendor filter event is posted before the vendors dialog opens.
        model.postEvent(VendorFilter())
        showVendors()
    }

    /**
     * Scroll position only matters while shouldShowAgreeButton is true; scrolling the vendors
     * label into view can then set the interaction flag.
     */
    private fun onScrollChanged(view: NestedScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        if (!model.shouldShowAgreeButton()) {
            return
        }
        checkVendorsVisibility()
    }

    companion object {

        private const val OPEN_VENDORS = "OPEN_VENDORS"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, openVendors: Boolean): PurposesFragment {
            // The flag travels in the arguments so it is still there if the fragment is recreated.
            val fragment = PurposesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(OPEN_VENDORS, openVendors)
                }
            }
            fragmentManager.beginTransaction().apply {
                // Added without a container, as a dialog, under the tag that identifies the
                // purposes dialog.
                add(fragment, "io.didomi.dialog.PURPOSES")
                k()
            }
            return fragment
        }
    }

    /**
     * The emitted value is ignored; the row for the model's selected purpose is refreshed only
     * when legitimate interest applies to it.
     */
    private fun onPurposeLegitimateChanged(integer: Int?) {
        val purpose = model.selectedPurpose.value ?: return

        if (model.isLegIntApplicable(purpose)) {
            notifyPurposeUpdated(purpose)
        }
    }

    private fun notifyPurposeChanged(purpose: Purpose) {
        adapter?.refreshItem(purpose.id)
        updateButtons()
    }

    /**
     * The emitted value is ignored; a null selected purpose means there is nothing to refresh.
     */
    private fun onPurposeSelected(integer: Int?) {
        val purpose = model.selectedPurpose.value ?: return
        notifyPurposeChanged(purpose)
    }

    /**
     * Does the same as notifyPurposeChanged: redraw the one row, then recompute the buttons.
     */
    private fun notifyPurposeUpdated(purpose: Purpose) {
        adapter?.refreshItem(purpose.id)
        updateButtons()
    }

    /**
     * The emitted value is ignored; the row for the model's selected category is redrawn.
     */
    private fun onCategoryChanged(integer: Int?) {
        val category = model.selectedCategory.value ?: return
        notifyCategoryChanged(category)
    }

    private fun notifyCategoryChanged(category: PurposeCategory) {
        adapter?.refreshItem(category.id)
        updateButtons()
    }

    /**
     * Saves the current choices from the Save view, while Agree and Disagree use saveAllPurposes
     * and saveChoices.
     */
    private fun onSaveClicked(view: View) {
        model.saveAllChanges()
    }

    private fun showVendors() {
        // Avoid adding multiple VendorsFragments to the same activity
        if (parentFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS") == null) {
            // The tag check stops a second vendors dialog being added, for example after a double
            // tap or when both the button and OPEN_VENDORS ask for it.
            VendorsFragment.showFragment(parentFragmentManager)
        }
    }
}
