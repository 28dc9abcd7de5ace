/*
 * Bottom sheet that shows the purposes of one PurposeCategory, passed as a Parcelable argument,
 * and lets the user toggle them through PreferencesViewModel. onViewCreated marks the category as
 * selected in the model, builds the header, list, footer and divider, and observes
 * purposeStateData and legIntStateData so the list follows state changes. Toggle callbacks from
 * PurposeListAdapter write to the model first and then refresh the adapter and the footer
 * description. The close button and cancelling both commit pending changes. onDestroyView removes
 * the observers, clears the selected category and detaches the RecyclerView before the binding is
 * released.
 */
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
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

internal class PurposeCategoryFragment : DidomiBottomSheetDialogFragment() {

    /**
     * Both lateinit fields are set by inject in onAttach and must not be read before that callback
     * has run.
     */
    @Inject
    lateinit var model: PreferencesViewModel

    @Inject
    lateinit var themeProvider: ThemeProvider

    override fun getThemeConfig(): ThemeProvider = themeProvider

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks reach views through
     * binding?. so they do nothing once the view is gone.
     */
    private var binding: FragmentPurposeCategoryBinding? = null

    /**
     * Read from the arguments on first access and then kept; API 33 and later use the typed
     * getParcelable, older versions the deprecated untyped one. The value is null if the arguments
     * are missing or hold no category.
     */
    private val categoryLazy: PurposeCategory? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_CATEGORY, PurposeCategory::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_CATEGORY)
        }
    }

    /**
     * Registered at the end of onViewCreated and unregistered in onDestroyView, so it lives
     * exactly as long as the view.
     */
    private val tracker = FragmentDismissHelper()

    /**
     * Clears the model's selected state after the sheet is dismissed through this method, which
     * the close and save buttons both use.
     */
    override fun dismiss() {
        super.dismiss()
        model.clearSelectedState()
    }

    override fun onAttach(context: Context) {
        // Injection has to happen here because onCreateDialog reads model.vendorsLegIntOnly right
        // afterwards.
        getComponentOrDismiss(this)?.inject(this)
        super.onAttach(context)
    }

    /**
     * Cancelling the dialog commits pending changes in the same way the close button does.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        saveAndRefresh()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // When vendorsLegIntOnly is true the sheet cannot be cancelled by back press or an outside
        // touch, so it closes only through its buttons.
        dialog.setCancelable(!model.vendorsLegIntOnly)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored for later callbacks, and the root is returned from inside also.
        FragmentPurposeCategoryBinding.inflate(inflater, container, false).also {
            binding = it
            return it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleanup the tracker
        tracker.unregister()

        // logoProvider was passed with viewLifecycleOwner to setLogo in onViewCreated, so its
        // observers for this owner are removed here along with the two state observers.
        model.logoProvider.removeObservers(viewLifecycleOwner)

        model.purposeStateData.removeObservers(viewLifecycleOwner)
        model.legIntStateData.removeObservers(viewLifecycleOwner)

        // Clear selected category
        model.selectedCategoryData.value = null

        // Detaching the adapter and layout manager lets the RecyclerView let go of them before the
        // binding reference is dropped.
        binding?.recyclerView?.let {
            it.adapter = null
            it.layoutManager = null
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing category argument is fatal and throws instead of showing an empty sheet.
        val category = getCategory() ?: throw Throwable("Category is invalid")

        // Marks this category as selected in the model; onDestroyView resets
        // model.selectedCategoryData to null.
        model.setSelectedCategory(category)

        binding?.let {
            it.closeButton.let { closeButton ->
                closeButton.applyAccessibilityState(model.closePurposeModel)
                closeButton.setTint(themeProvider.dimmedColor)
                // Pending changes are saved and the footer refreshed before dismiss, while the
                // binding is still set.
                closeButton.setOnClickListener {
                    saveAndRefresh()
                    dismiss()
                }
            }

            it.headerPurposesCategory.let { headerView ->
                if (model.categoryTextHidden) {
                    headerView.setTitle(model.getCategoryName(category))
                } else {
                    headerView.setLogo(
                        model.logoProvider,
                        viewLifecycleOwner,
                        model.privacyNoticeText
                    )
                }
                headerView.refresh()

                val data = model.buildCategorySection(category)

                it.recyclerView.let { recyclerView ->
                    recyclerView.adapter = PurposeListAdapter(
                        data,
                        themeProvider,
                        toggleListener
                    )
                    recyclerView.layoutManager =
                        LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                    recyclerView.addItemDecoration(
                        ListDividerDecoration(
                            recyclerView.context,
                            themeProvider,
                            model.isCategoryIncomplete(category)
                        )
                    )

                    // Accessibility
                    recyclerView.setupSelectionAccessibility(data.countInstances(PurposeDisplayItem::class.java))
                    // The selection count passed above covers only PurposeDisplayItem rows, not
                    // the other entries in the list.
                    recyclerView.setupHeaderAccessibility(headerView)
                }
                it.footer.let { footer ->
                    footer.descriptionText = model.disabledSaveDescription

                    footer.saveButton?.let { saveButton ->
                        saveButton.applyAccessibilityState(model.savePurposeModel)
                        TextViewStyler.applyTheme(saveButton, themeProvider.shapeHelper.paragraphStyle)
                        saveButton.text = model.statusText
                        // Saving writes the whole category state, then dismisses through post, on
                        // a later main-thread pass instead of inside the click handler.
                        saveButton.setOnClickListener {
                            model.setCategoryState(category)

                            it.post { dismiss() }
                        }
                    }

                    // The footer logo is visible only when canSaveWithFlag(false) returns false,
                    // and updateButtonState keeps the save button hidden.
                    footer.logoImage?.visibility = if (model.canSaveWithFlag(false)) View.GONE else View.VISIBLE
                    footer.updateButtonState(isSaveVisible = false, saveButtonNeedDescription = false, hasPurposes = false)
                }

                it.divider.let { divider ->
                    ViewUtils.applyTheme(divider, themeProvider)
                    divider.visibility = if (model.buildPartnersConsentPair(category)) View.GONE else View.VISIBLE
                }
            }
        }

        // Only the model's currently selected purpose is refreshed, and only when
        // isConsentNotEssential is true for it and the emitted state is non-null; any other
        // emission is ignored.
        model.purposeStateData.observe(viewLifecycleOwner) {
            model.selectedPurposeData.value?.let { purpose ->
                if (model.isConsentNotEssential(purpose) && it != null) {
                    refreshPurposeToggle(purpose, it)
                }
            }
        }
        // Same gating for legIntStateData, with isLegIntNotEssential deciding whether the selected
        // purpose's row is refreshed.
        model.legIntStateData.observe(viewLifecycleOwner) {
            model.selectedPurposeData.value?.let { purpose ->
                if (model.isLegIntNotEssential(purpose) && it != null) {
                    refreshVendorToggle(purpose, it)
                }
            }
        }

        // Runs once per view creation, after the list has been built from the model's current
        // state and before the footer description is first computed.
        model.snapshotSelections()
        updateFooterVisibility()

        // Register the fragment
        tracker.registerForPreferencesState(this, model.uiProvider)
    }

    private fun getCategory() = categoryLazy

    /**
     * Handed to PurposeListAdapter; the toggle handlers write the change to the model first and
     * then pass the new states to the adapter.
     */
    private val toggleListener = object : PurposeListAdapter.PurposeListCallback {
        override fun onBulkActionClicked() {
            // NA for categories
        }

        override fun onFooterClicked() {
            // NA for categories
        }

        // Toggling the whole category rebuilds every item with keepCurrentChoices = true instead
        // of updating single rows, since any purpose in the category may have changed.
        override fun onBulkActionToggled(state: DidomiToggle.State) {
            val category = getCategory() ?: throw Throwable("Category is invalid")

            model.applyCategoryChange(category, state)

            (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updateItems(
                model.buildCategoryItems(category, keepCurrentChoices = true)
            )

            updateFooterVisibility()
        }

        // An unknown id changes nothing but the footer is still refreshed; only Purpose items
        // change state, while other types only become the selected purpose. The adapter also
        // receives the recomputed category toggle state, and announceState = true asks it to
        // announce the new state.
        override fun onItemToggled(type: PurposeItem.ItemType, id: String, state: DidomiToggle.State) {
            val category = getCategory() ?: throw Throwable("Category is invalid")
            val purpose = model.findPurposeById(id)

            purpose?.let { selectedPurpose ->
                model.setSelectedPurpose(selectedPurpose)

                when (type) {
                    PurposeItem.ItemType.Purpose -> {
                        model.applyPurposeStateChange(selectedPurpose, state)

                        (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updatePurposeState(
                            id,
                            state,
                            model.getCategoryToggleState(category),
                            announceState = true
                        )
                    }
                    else -> Unit
                }
            }

            updateFooterVisibility()
        }

        override fun onItemClicked(type: PurposeItem.ItemType, id: String) {
            when (type) {
                PurposeItem.ItemType.Category -> {
                    // A category nested in a category is not expected here, so a click on one only
                    // logs an error.
                    Log.e("A Purpose Category should not contain other categories.")
                }
                PurposeItem.ItemType.Purpose -> {
                    // Purpose details open in the parent fragment manager, whereas additional data
                    // processing details below open in the activity's fragment manager.
                    model.findPurposeById(id)?.let { purpose ->
                        PurposeDetailFragment.show(parentFragmentManager, purpose)
                    }
                }
                else -> Unit
            }
        }

        override fun onItemSelected(dataProcessing: DataProcessing) {
            AdditionalDataProcessingDetailFragment.show(
                requireActivity().supportFragmentManager,
                dataProcessing
            )
        }
    }

    /**
     * Shared by cancel and the close button: commits the model's pending changes, then recomputes
     * the footer description.
     */
    private fun saveAndRefresh() {
        model.commitPendingChanges()
        updateFooterVisibility()
    }

    /**
     * The description is cleared only when a category is selected and isCategoryAllDisabled
     * returns true; a null selection keeps it shown. Does nothing once binding is null.
     */
    private fun updateFooterVisibility() {
        binding?.let {
            val shouldHideDescription = model.selectedCategoryData.value?.let(model::isCategoryAllDisabled) == true
            if (shouldHideDescription) {
                it.footer.clearDescription()
            } else {
                it.footer.showDescription()
            }
        }
    }

    /**
     * A hard cast rather than a null check: this is reached only from observers registered after
     * onViewCreated has already thrown on a null category.
     */
    private fun refreshPurposeToggle(purpose: InternalPurpose, state: DidomiToggle.State) {
        val category = getCategory() as PurposeCategory
        val categoryState = model.getCategoryToggleState(category)

        (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updatePurposeState(
            purpose.id,
            state,
            categoryState
        )

        updateFooterVisibility()
    }

    /**
     * Same adapter and footer update as refreshPurposeToggle, driven by legIntStateData instead of
     * purposeStateData.
     */
    private fun refreshVendorToggle(purpose: InternalPurpose, state: DidomiToggle.State) {
        val category = getCategory() as PurposeCategory
        val categoryState = model.getCategoryToggleState(category)

        (binding?.recyclerView?.adapter as? PurposeListAdapter)?.updatePurposeState(
            purpose.id,
            state,
            categoryState
        )

        updateFooterVisibility()
    }

    companion object {
        private const val ARG_CATEGORY = "purpose_category"
        private const val TAG = "PurposeCategoryFragment"

        /**
         * Shows at most one instance: if a fragment with TAG is already in the manager, only a
         * warning is logged and the new category is not shown.
         */
        fun show(fragmentManager: FragmentManager, category: PurposeCategory) {
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                PurposeCategoryFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_CATEGORY, category)
                    }
                }.show(fragmentManager, TAG)
            } else {
                Log.w("Fragment with tag '$TAG' is already present")
            }
        }
    }
}
