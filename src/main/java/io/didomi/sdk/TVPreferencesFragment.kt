/*
 * Shows the TV preferences dialog: a vertical RecyclerView of bulk-toggle, category, purpose and
 * data-processing rows, whose detail pages are added on top in a secondary container. The adapter
 * listener sends clicks, focus changes, bulk toggles and left-key presses to the injected
 * PurposesViewModel, then updates the list. Two flags control focus: navigationPending ignores
 * focus events while a secondary page opens and until requestInitialFocus finishes, and
 * scrollPending makes the next requestInitialFocus either jump to the first header or restore the
 * saved section. Model LiveData observers, added in onViewCreated and removed in onDestroyView,
 * refresh single rows and the bulk toggle.
 */
package io.didomi.sdk

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.ctv.CenterLayoutManager
import javax.inject.Inject

internal class TVPreferencesFragment : AppCompatDialogFragment(), BackHandlingFragment {

    private var binding: TvPurposesFragmentBinding? = null
    private var listener: DialogCloseListener? = null
    /**
     * When true, the next requestInitialFocus scrolls to the first header rather than restoring
     * the saved section; it is set from touch exploration in onViewCreated and onLeftKeyPressed.
     */
    private var scrollPending = true
    /**
     * Starts true, so focus events before the first requestInitialFocus are ignored; each
     * navigation method sets it again and requestInitialFocus clears it.
     */
    private var navigationPending = true
    /**
     * Registered at the end of onViewCreated and unregistered in onDestroyView.
     */
    private val scrollHelper = FragmentDismissHelper()
    @Inject
    lateinit var uiProvider: ConsentSheetState
    @Inject
    lateinit var model: PurposesViewModel

    // Listens for actions on the purposes list.

    private val adapterListener = object : PurposeItemsAdapter.Listener {
        override fun onItemClicked(purposeListItem: ListItem3) {
            // Only category and purpose rows open a page here; any other row type only logs an
            // error.
            when (purposeListItem) {
                is ListItem3.Category -> navigateToCategoryDetail(purposeListItem.category)
                is ListItem3.Purpose -> navigateToPurposeDetail(purposeListItem.purpose)
                else -> Log.e("No click callback for purposeListItem: $purposeListItem")
            }
        }

        override fun onItemFocused(index: Int) {
            // Focus changes are ignored while a secondary page is opening and until
            // requestInitialFocus has run, so focus events cannot move the list or change the stored
            // section.
            if (navigationPending) return
            // The index is stored before any early return, so requestInitialFocus can restore it
            // even when no scroll happens.
            model.setSectionPosition(index)
            val recyclerView = binding?.listCtvPurpose ?: return
            val adapter = recyclerView.adapter ?: return
            val lastIndex = adapter.itemCount - 1

            // Skips scrolling when it would not move the list: at the top with index 3, or at the
            // bottom with the last index. At the top with index 5, the list scrolls.
            if ((recyclerView.isAtTop() && index <= 4) || (recyclerView.isAtBottom() && index == lastIndex)) return

            // If the fragment has no activity, the scroll does not happen.
            activity?.runOnUiThread {
                recyclerView.smoothScrollToPosition(index)
            }
        }

        override fun onItemUpdated(index: Int, dataProcessing: DataProcessing) {
            // The row index is stored before the detail page opens.
            model.setSelectedIndex(index)
            navigateToDataProcessingDetail(dataProcessing)
        }

        override fun onLeftKeyPressed() {
            // With touch exploration on, focus coming back from the menu jumps to the first
            // header; otherwise the saved section is restored.
            scrollPending = context?.isTouchExplorationEnabled2() ?: false
            listener?.focusPurposesMenu()
        }

        override fun onBulkToggled(isToggledOn: Boolean) {
            // After the model toggles every purpose, the category and purpose rows are replaced
            // with new lists built from the model, and then the bulk row is rebuilt.
            model.toggleAllPurposes(isToggledOn)
            val adapter = binding?.listCtvPurpose?.adapter as? PurposeItemsAdapter
            adapter?.run {
                replaceCategories(model.categoryItems.toMutableList())
                replacePurposes(model.purposeItems.toMutableList())
                refreshSummaries()
            }
        }

        override fun onStorageClick() {
            showStorageDisclosure()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The activity listener is told only after the dialog itself is dismissed.
        listener?.dismissDialog()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. The component may be null, which leaves model and
        // uiProvider unset, so later callbacks check isInitialized.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
        // The listener stays null when the activity does not implement DialogCloseListener.
        listener = activity as? DialogCloseListener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (this::model.isInitialized) {
            model.onDismissClicked()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press and outside touches cannot cancel the dialog, and the window background is
        // transparent with zero insets.
        return Dialog(requireContext(), R.style.Didomi_Theme_TVDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept so that callbacks can reach the list; it is null again after
        // onDestroyView, so every use goes through a null check.
        return TvPurposesFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        scrollHelper.unregister()

        // The adapter and layout manager are detached before the binding is dropped.
        binding?.listCtvPurpose?.apply {
            adapter = null
            layoutManager = null
        }
        binding = null

        if (!this::model.isInitialized) return

        model.categoryStateData.removeObservers(viewLifecycleOwner)
        model.purposeStateData.removeObservers(viewLifecycleOwner)
        model.legIntStateData.removeObservers(viewLifecycleOwner)

        // Resets the selection to -1 and the section to 0, so a recreated view starts from the
        // top.
        model.setSelectedIndex(-1)
        model.setSectionPosition(0)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an injected model, the list gets no adapter and no observers.
        if (!this::model.isInitialized) return

        // With touch exploration on, the next requestInitialFocus jumps to the first header.
        // Otherwise it restores the saved section.
        scrollPending = view.context.isTouchExplorationEnabled2()

        val recyclerView = binding?.listCtvPurpose
        recyclerView?.let {
            with(it) {
                adapter = PurposeItemsAdapter(adapterListener, model.getPurposesScreenItems().toMutableList())
                // With no item animator, replacing rows does not animate.
                itemAnimator = null
                layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)

                // View type 2 marks a header; requestInitialFocus uses the same test to find the
                // first header.
                addItemDecoration(StickyHeaderDecoration(this) { itemPosition ->
                    (adapter as PurposeItemsAdapter).getItemViewType(itemPosition) == 2
                })

                setupListAccessibility()
                setHasFixedSize(true)
            }
        }

        model.clearSelectedState()
        // Each observer refreshes a row only when the model has a selected category or purpose.
        model.categoryStateData.observe(viewLifecycleOwner) {
            model.selectedCategoryData.value?.let { category ->
                updateCategoryRow(category)
            }
        }

        model.purposeStateData.observe(viewLifecycleOwner) {
            model.selectedPurposeData.value?.let { purpose ->
                updatePurposeRow(purpose)
            }
        }

        // A legitimate-interest change updates the row only when the model reports that the
        // selected purpose changed.
        model.legIntStateData.observe(viewLifecycleOwner) {
            model.selectedPurposeData.value?.let { purpose ->
                if (model.hasPurposeChanged())
                    updatePurposeRowAndRefresh(purpose)
            }
        }

        scrollHelper.registerForPreferencesState(this, uiProvider)
    }

    override fun requestInitialFocus() {
        val recyclerView = binding?.listCtvPurpose ?: return

        if (scrollPending) {
            scrollPending = false
            // Scrolls to the first row whose view type is 2.
            recyclerView.scrollToMatchingItem { itemPosition ->
                val adapter = recyclerView.adapter as? PurposeItemsAdapter
                adapter?.getItemViewType(itemPosition) == 2
            }
            navigationPending = false
        } else {
            // After 100 ms the row at the saved section position is refreshed. navigationPending
            // is cleared only then, so focus events during the delay are still ignored.
            recyclerView.postDelayed({
                (recyclerView.adapter as? PurposeItemsAdapter)?.refreshItem(model.getSectionPosition())
                navigationPending = false
            }, 100)
        }
    }

    // Open the device storage secondary page

    private fun showStorageDisclosure() {
        // Focus events are blocked while the page opens, until requestInitialFocus runs again.
        navigationPending = true
        // Each secondary page is added on top (not replaced) in the same container and pushed to
        // the back stack, so going back shows this list again.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.didomi_enter_from_right, R.anim.didomi_fade_out, R.anim.didomi_fade_in, R.anim.didomi_exit_to_right)
            .add(R.id.container_ctv_preferences_secondary, TextFragment.newInstance())
            .addToBackStack("TVSdkStorageDisclosureFragment")
            .commit()
    }

    // Refresh the bulk toggle item of the list.

    private fun refreshSummaries() {
        val adapter = binding?.listCtvPurpose?.adapter as? PurposeItemsAdapter
        if (adapter != null) {
            // Only the bulk-toggle row is rebuilt here; nothing happens when the list has no
            // adapter.
            adapter.replaceBulk(model.getBulkToggleItem())
        }
    }

    // Open the purpose details secondary page

    private fun navigateToPurposeDetail(purpose: InternalPurpose) {
        navigationPending = true
        // The selection is cleared before the purpose page opens.
        model.clearSelectedState()
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.didomi_enter_from_right, R.anim.didomi_fade_out, R.anim.didomi_fade_in, R.anim.didomi_exit_to_right)
            .add(R.id.container_ctv_preferences_secondary, ConsentPurposeFragment.newInstance(purpose))
            .addToBackStack("TVPurposeDetailFragment")
            .commit()
    }

    // Open the category detail secondary page

    private fun navigateToCategoryDetail(category: PurposeCategory) {
        // The category page's section position is reset to 0 before it opens.
        model.setCategorySectionPosition(0)
        navigationPending = true
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.didomi_enter_from_right, R.anim.didomi_fade_out, R.anim.didomi_fade_in, R.anim.didomi_exit_to_right)
            .add(R.id.container_ctv_preferences_secondary, TVPurposeListFragment.newInstance(category))
            .addToBackStack("TVPurposeCategoryFragment")
            .commit()
    }

    // Open the additional data processing secondary page

    private fun navigateToDataProcessingDetail(dataProcessing: DataProcessing) {
        navigationPending = true
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.didomi_enter_from_right, R.anim.didomi_fade_out, R.anim.didomi_fade_in, R.anim.didomi_exit_to_right)
            .add(R.id.container_ctv_preferences_secondary, DataProcessingDetailFragment.newInstance(dataProcessing))
            .addToBackStack("io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL")
            .commit()
    }

    // Refresh the category row when its consent state changes

    private fun updateCategoryRow(category: PurposeCategory) {
        (binding?.listCtvPurpose?.adapter as? PurposeItemsAdapter)?.apply {
            replaceCategory(model.getCategoryItem(category))
        }
        // The bulk row is rebuilt as well, since its state depends on the changed row.
        refreshSummaries()
    }

    // Refresh the purpose row when its consent state changes

    private fun updatePurposeRow(purpose: InternalPurpose) {
        (binding?.listCtvPurpose?.adapter as? PurposeItemsAdapter)?.apply {
            replacePurpose(model.getPurposeItem(purpose))
        }
        refreshSummaries()
    }

    // Refresh the purpose row when its secondary state changes

    private fun updatePurposeRowAndRefresh(purpose: InternalPurpose) {
        (binding?.listCtvPurpose?.adapter as? PurposeItemsAdapter)?.apply {
            // Called only when the model reports that the selected purpose changed.
            replacePurpose(model.getPurposeItem(purpose))
        }
        refreshSummaries()
    }

    companion object
}
