package io.didomi.sdk

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.common.extension.fadeIn
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * Bottom sheet that lists purposes and categories with toggles, opens detail screens on taps, and
 * recomputes the footer buttons after every state change. Its dependencies are injected in
 * onAttach, so any member that reads model, navigationManager or themeProvider must not run before
 * attach.
 */
internal class PurposesDialogFragment : DidomiBottomSheetDialogFragment() {

    /**
     * Set by the injector in onAttach, like the two fields below; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var model: PreferencesViewModel
    lateinit var navigationManager: ConsentUiController
    lateinit var themeProvider: ThemeProvider

    override fun getThemeConfig(): ThemeProvider = themeProvider

    /**
     * Non-null only between onCreateView and onDestroyView. Every helper reads it through a null
     * check, so posted runnables, LiveData callbacks and adapter callbacks that arrive after the
     * view is gone do nothing.
     */
    private var binding: FragmentPurposesBinding? = null

    /**
     * Evaluated once, from the arguments written by show. On API 33 and above the typed
     * getSerializable is used, and older releases use the untyped get and a cast. The value is
     * null when no argument was passed.
     */
    private val subScreenType: SubScreenType? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(SUBSCREEN, SubScreenType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.get(SUBSCREEN) as SubScreenType?
        }
    }
    private val visibilityTracker = FragmentDismissHelper()

    /**
     * Evaluated once, on first use. When true, the close button is shown and the sheet stays
     * cancelable. When false, the button is hidden and onViewCreated sets isCancelable to false.
     */
    private val cancelable: Boolean by lazy { model.shouldSkipConsent() }

    companion object {
        private const val TAG = "PurposesFragment"
        private const val SUBSCREEN = "OPEN_SUBSCREEN"
        private const val DURATION = 300L

        /**
         * Shows the sheet only if no fragment with TAG is already in this manager, so repeated
         * calls do not stack duplicate sheets. A repeated call only logs a warning.
         */
        fun show(fragmentManager: FragmentManager, subScreenType: SubScreenType) {
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val fragment = PurposesDialogFragment()
                fragment.arguments = Bundle().apply {
                    @Suppress("DEPRECATION")
                    putSerializable(SUBSCREEN, subScreenType)
                }
                fragment.show(fragmentManager, TAG)
            } else {
                Log.w("Fragment with tag '$TAG' is already present")
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any later
        // lifecycle callback reads them. When no component is returned, nothing is injected here.
        getComponentOrDismiss(this)?.inject(this)
        super.onAttach(context)
    }

    /**
     * A back press or an outside tap is reported to the model as a dismiss, after the base class
     * has handled the cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        model.onDismissClicked()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The dialog is not cancelable while the model reports vendorsLegIntOnly. onViewCreated
        // can also turn cancelability off, through the cancelable flag.
        dialog.setCancelable(!model.vendorsLegIntOnly)
        // after rotation skip default subScreenType logic
        if (savedInstanceState == null && subScreenType == SubScreenType.Vendors) {
            // The vendors dialog opens on top only at first creation. This view stays hidden until
            // the delayed reveal in onViewCreated.
            navigationManager.showVendorsDialog(parentFragmentManager)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPurposesBinding.inflate(inflater, container, false)
        val view = binding!!.root
        // The view is hidden only on first creation, and only when a subscreen was requested.
        // onViewCreated makes it visible again DURATION ms later.
        if (savedInstanceState == null && subScreenType != null) {
            view.visibility = View.GONE // hide view till desired subscreen is shown
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the registration made at the end of onViewCreated.
        visibilityTracker.unregister()

        // These are the four sources this screen observes with viewLifecycleOwner. Removing them
        // stops callbacks into a view that has been destroyed.
        model.run {
            purposeStateData.removeObservers(viewLifecycleOwner)
            legIntStateData.removeObservers(viewLifecycleOwner)
            categoryStateData.removeObservers(viewLifecycleOwner)
            logoProvider.removeObservers(viewLifecycleOwner)
        }

        // Clearing the adapter and the layout manager, and removing the scroll listener, drops the
        // list's references to this fragment's callbacks before binding is released.
        binding?.let {
            it.recyclerView.run {
                adapter = null
                layoutManager = null
                removeOnScrollListener(scrollListener)
            }
        }

        binding = null
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These model calls run before buildAllItems below, so the list is built from the states
        // they produce.
        model.run {
            applyVendorDefaults()
            revokeConsentIfRequested()
            applyVendorStates()
            // Read for its side effects only
            orderedPurposes
        }

        binding?.let { binding ->
            binding.closeButton.let {
                if (cancelable) {
                    it.applyAccessibilityState(model.closePurposeModel)
                    it.setTint(themeProvider.dimmedColor)
                    it.setOnClickListener { model.onBackClicked() }
                } else {
                    it.visibility = View.GONE
                }
            }

            binding.headerPurposes.let { header ->
                header.setup(model.logoProvider, viewLifecycleOwner, model.privacyNoticeText, model.consentManagementTitle)
            }

            ViewUtils.applyTheme(binding.viewPurposesBottomDivider, themeProvider)

            // The rows come from buildAllItems, and toggles and clicks on them flow back through
            // toggleListener. A divider is drawn under the last row only when the vendor list is
            // not empty.
            binding.recyclerView.let {
                val data = model.buildAllItems()
                it.adapter = PurposeListAdapter(data, themeProvider, toggleListener)
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
                it.addItemDecoration(
                    ListDividerDecoration(
                        it.context,
                        themeProvider = themeProvider,
                        drawForLastItem = model.isVendorListNotEmpty()
                    )
                )
                it.addOnScrollListener(scrollListener)
                // Apply max width if the list is too large.
                val maxWidth = it.resources.getDimensionPixelSize(R.dimen.didomi_content_max_width)
                val width = it.resources.displayMetrics.widthPixels
                // On wide screens the list is centred by equal side padding. For example, a 1600
                // px width with a 1000 px maximum leaves 600 px extra, so each side gets 300 px.
                // When the padding is applied, the top is 0 and the bottom comes from the list
                // padding dimension. Narrower screens keep the existing padding.
                if (width > maxWidth) {
                    val extraWidth = width - maxWidth
                    val spacing = extraWidth / 2
                    it.setPadding(spacing, 0, spacing, it.resources.getDimensionPixelSize(R.dimen.didomi_purpose_list_padding_bottom))
                }
                // Only PurposeDisplayItem rows are counted for the selection accessibility, so
                // headers and other rows are excluded.
                it.setupSelectionAccessibility(data.filterIsInstance<PurposeDisplayItem>().size)
                it.setupHeaderAccessibility(binding.headerPurposes)
            }

            binding.footer.let {
                it.descriptionText = model.disabledSaveDescription
                it.saveButton?.let { btn ->
                    btn.applyTheme(themeProvider.shapeHelper.paragraphStyle)
                    btn.applyAccessibilityState(model.savePurposeModel)
                    btn.setOnClickListener { model.onSaveClicked() }
                    btn.text = model.statusText
                }
                it.agreeToAllButton?.let { btn ->
                    btn.applyTheme(themeProvider.shapeHelper.paragraphStyle)
                    btn.setOnClickListener { model.onAgreeToAllClicked() }
                    val label = model.agreeAllLabel
                    btn.text = label
                    btn.applyAccessibility(label, model.acceptLabel)
                }
                it.disagreeToAllButton?.let { btn ->
                    btn.applyTheme(themeProvider.shapeHelper.headingStyle)
                    btn.setOnClickListener { model.onDisagreeToAllClicked() }
                    val label = model.disagreeAllLabel
                    btn.text = label
                    btn.applyAccessibility(label, model.refuseLabel)
                }
                // The logo is shown only when the model says choices cannot be saved with the flag
                // set to true.
                it.logoImage?.visibility = if (!model.canSaveWithFlag(true)) View.VISIBLE else View.GONE
            }
            binding.titleView.let {
                it.setTextColor(themeProvider.dimmedColor)
                it.text = model.disableButtonsLabel
            }

            // The emitted value is ignored. The update always targets the purpose currently
            // selected in the model, and nothing happens when no purpose is selected.
            model.purposeStateData.observe(viewLifecycleOwner) {
                model.selectedPurposeData.value?.let { updatePurposeItem(it) }
            }

            model.legIntStateData.observe(viewLifecycleOwner) {
                // Legitimate-interest changes refresh the selected purpose only when the model
                // reports it as not essential.
                model.selectedPurposeData.value?.takeIf { model.isLegIntNotEssential(it) }
                    ?.let { refreshPurposeItem(it) }
            }

            model.categoryStateData.observe(viewLifecycleOwner) {
                model.selectedCategoryData.value?.let { updateCategoryItem(it) }
            }
        }

        if (!cancelable) isCancelable = false

        // The scroll-end check is posted so it runs after layout, when the layout manager can
        // report the last visible position.
        view.post {
            updateLastVisibleItem()
        }

        if (view.visibility != View.VISIBLE) {
            // This reveals the view that onCreateView hid, after a delay of 300 ms.
            view.postDelayed({ view.visibility = View.VISIBLE }, DURATION)
        }
        visibilityTracker.registerForPreferencesState(this, model.uiProvider)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The check runs only when scrolling settles to idle, and only while the model wants a
            // scroll hint.
            if (model.shouldShowScrollHint() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateLastVisibleItem()
            }
        }
    }

    private val toggleListener = object : PurposeListAdapter.PurposeListCallback {

        override fun onBulkActionClicked() {
            navigationManager.showDetailsDialog(parentFragmentManager)
        }

        override fun onBulkActionToggled(enabled: DidomiToggle.State) {
            // After the model applies the state to all purposes, the adapter's items are replaced
            // with a freshly built list that includes the header. This is done instead of patching
            // single rows.
            model.onAllPurposesStateChanged(enabled)
            (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updateItems(model.buildItemsWithHeader(true))
            updateFooterState()
        }

        override fun onItemClicked(type: PurposeItem.ItemType, id: String) {
            // Category and Purpose rows open their detail fragment. An id that the model cannot
            // resolve does nothing. Any other item type throws.
            when (type) {
                PurposeItem.ItemType.Category -> {
                    model.findCategoryById(id)?.let { category ->
                        PurposeCategoryFragment.show(parentFragmentManager, category)
                    }
                }
                PurposeItem.ItemType.Purpose -> {
                    model.findPurposeById(id)?.let { purpose ->
                        PurposeDetailFragment.show(parentFragmentManager, purpose)
                    }
                }
                else -> throw Throwable("Invalid type ($type)")
            }
        }

        override fun onItemToggled(type: PurposeItem.ItemType, id: String, state: DidomiToggle.State) {
            // The purpose lookup runs for both types. When a match is found it becomes the
            // selected purpose, but its state is applied and its row updated only for the Purpose
            // type.
            model.findPurposeById(id)?.let { purpose ->
                model.setSelectedPurpose(purpose)
                if (type == PurposeItem.ItemType.Purpose) {
                    model.applyPurposeStateChange(purpose, state)
                    (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updatePurposeState(
                        id,
                        state,
                        model.getGlobalToggleState(),
                        true
                    )
                }
            }

            if (type == PurposeItem.ItemType.Category) {
                // For a category, the row shows the toggle state that the model derives after
                // applying the change, not the state that was passed in.
                model.findCategoryById(id)?.let { category ->
                    model.applyCategoryChange(category, state)
                    val categoryToggleState = model.getCategoryToggleState(category)
                    (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updateCategoryState(
                        id,
                        categoryToggleState,
                        model.getGlobalToggleState(),
                        true
                    )
                }
            }

            // The footer is recomputed after every toggle, whichever branch ran.
            updateFooterState()
        }

        override fun onItemSelected(dataProcessing: DataProcessing) {
            // This detail screen is shown on the activity's fragment manager rather than on
            // parentFragmentManager.
            AdditionalDataProcessingDetailFragment.show(requireActivity().supportFragmentManager, dataProcessing)
        }

        override fun onFooterClicked() {
            model.trackEvent(PreferencesClickViewVendorsEvent())
            navigationManager.showVendorsDialog(parentFragmentManager)
        }
    }

    private fun updateLastVisibleItem() {
        val binding = binding ?: return
        val lastVisibleItemPosition =
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
        // The list counts as scrolled to the end when the last visible position equals itemCount
        // minus 1. For example, with 10 items the last visible position must be 9.
        model.setScrolledToEnd((lastVisibleItemPosition == binding.recyclerView.adapter?.let { it.itemCount - 1 }))
        updateFooterState()
    }

    private fun updateFooterVisibility() {
        val binding = binding ?: return
        // The title fades in over 1000 ms only when storage consent is given, the purposes toggle
        // exists and the consent state is not partial. In the partial state the title is left as
        // it is. In every other case it is hidden.
        if (model.isStorageConsentGiven() && model.hasPurposesToggle) {
            if (!model.isPartialConsentState()) binding.titleView.fadeIn(1000)
        } else {
            binding.titleView.visibility = View.GONE
        }
    }

    private fun updateFooterState() {
        updateFooterVisibility()
        // The branches are checked in order. Hidden switches win over the partial state, and the
        // partial state wins over all purposes being empty.
        when {
            model.shouldHideSwitches -> showDefaultFooter()
            model.isPartialConsentState() -> showSaveFooter()
            model.areAllPurposesEmpty() -> showAgreeFooter()
            else -> showDefaultFooter()
        }
    }

    private fun showAgreeFooter() {
        // The save button is hidden, and the save description is not needed.
        binding?.footer?.updateButtonState(false, false, hasPurposes = true)
    }

    private fun showDefaultFooter() {
        // The save button stays visible. Its description is required whenever the model says
        // choices cannot yet be saved.
        binding?.footer?.updateButtonState(
            isSaveVisible = true,
            saveButtonNeedDescription = !model.canSaveChoices(),
            hasPurposes = true
        )
    }

    private fun showSaveFooter() {
        // The save button is visible, and its description is required under the same condition as
        // in showDefaultFooter.
        binding?.footer?.updateButtonState(true, !model.canSaveChoices(), hasPurposes = true)
    }

    private fun refreshPurposeItem(purpose: InternalPurpose) {
        (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updatePurposeState(
            purpose.id, model.getPurposeState(purpose), model.getGlobalToggleState()
        )
        updateFooterState()
    }

    private fun updatePurposeItem(purpose: InternalPurpose) {
        (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updatePurposeState(
            purpose.id, model.getPurposeState(purpose), model.getGlobalToggleState()
        )
        updateFooterState()
    }

    private fun updateCategoryItem(category: PurposeCategory) {
        (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updateCategoryState(
            category.id, model.getCategoryToggleState(category), model.getGlobalToggleState()
        )
        updateFooterState()
    }
}
