/*
 * Shows the TV list of purposes and additional data processings as a dialog that back presses and
 * outside touches do not close, backed by a PurposeListViewModel that is injected in onCreate
 * before onCreateView uses it. TVPurposesAdapter reports row events through two listener objects:
 * purpose events update the model, refresh the affected rows and reset the bulk switch, while
 * data-processing events only open a detail page. Detail pages are stacked over the list in
 * slider_fragment_container with the adapter's focus capture turned off, and focusPurposesList
 * turns it back on. While the view exists, purposeState and purposeStateFlag carry choices made on
 * the purpose detail page back to the selected purpose.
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.adapters.CenterLayoutManager
import io.didomi.sdk.adapters.HeaderItemDecoration
import io.didomi.sdk.adapters.TVRecyclerItem
import io.didomi.sdk.common.ViewModelsFactory
import io.didomi.sdk.core.injection.DidomiComponentProvider
import io.didomi.sdk.models.ConsentItem
import io.didomi.sdk.purpose.BulkToggleListener
import io.didomi.sdk.purpose.ItemSelectionListener
import io.didomi.sdk.purpose.PurposeListViewModel
import io.didomi.sdk.ui.FragmentStateObserver
import javax.inject.Inject

internal class TVPurposesFragment : AppCompatDialogFragment() {
    /**
     * Watches the preference state only between onResume and onPause, where it is cancelled.
     */
    private val uiBinder = FragmentStateObserver()
    /**
     * Holds the host activity only when it implements BulkToggleListener; it is null otherwise and
     * after onDetach, and each call through it is then skipped.
     */
    private var callback: BulkToggleListener? = null
    @Inject
    lateinit var model: PurposeListViewModel
    private lateinit var adapter: TVPurposesAdapter
    private lateinit var purposesRecyclerView: RecyclerView
    private val purposeListener: ItemSelectionListener<Purpose> =
        object : ItemSelectionListener<Purpose> {
            override fun onClear() {
                callback?.onEnableAll()
            }

            // Applies the value to every purpose in the model and sets the bulk row to that same
            // value directly, rather than recomputing it the way a single toggle does.
            override fun onToggleAll(value: Boolean) {
                model.applyAllPurposes(value)
                adapter.setBulkItemChecked(value)
                adapter.notifyPurposesChanged()
            }

            // The item must be stored as selectedPurpose before the detail opens, because both
            // observers in onViewCreated apply incoming states to whatever purpose is stored
            // there.
            override fun onItemSelected(item: Purpose) {
                model.selectedPurpose.value = item
                showPurposeDetail()
            }

            // One purpose changed, so the bulk switch is recomputed from the model instead of
            // being set directly.
            override fun onItemToggled(item: Purpose, status: Boolean) {
                model.setPurposeEnabled(item, status)
                adapter.notifyPurposeChanged(item)
                updateSelectAllState()
            }
        }
    private val dataProcessingListener: ItemSelectionListener<ConsentItem> =
        object : ItemSelectionListener<ConsentItem> {
            override fun onClear() {
                callback?.onEnableAll()
            }

            override fun onToggleAll(value: Boolean) {
                // Not interested
            }

            override fun onItemSelected(item: ConsentItem) {
                showDataProcessingDetail(item)
            }

            override fun onItemToggled(item: ConsentItem, status: Boolean) {
                // Not interested
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DidomiComponentProvider.getComponent().inject(this)
    }

    /**
     * The dialog uses the TV theme and a transparent background with zero insets, so only the
     * inflated layout is drawn.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), StyleResources.Theme_Didomi_TVDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    0,
                    0,
                    0,
                    0
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val currentView =
            inflater.inflate(LayoutIds.fragment_tv_purposes, container, false)

        model.clearSelection()
        adapter = TVPurposesAdapter(model, currentView.context)
        adapter.setPurposeListener(purposeListener)
        adapter.setAdditionalInfoListener(dataProcessingListener)

        purposesRecyclerView =
            currentView.findViewById(ViewIds.purposes_view)
        purposesRecyclerView.setHasFixedSize(true)
        purposesRecyclerView.layoutManager =
            CenterLayoutManager(currentView.context, LinearLayoutManager.VERTICAL, false)
        purposesRecyclerView.adapter = adapter
        // Rows whose view type is viewTypeDivider are handed to HeaderItemDecoration as header
        // rows.
        val decorator = HeaderItemDecoration(
            purposesRecyclerView
        ) { position: Int ->
            adapter.getItemViewType(position) == TVRecyclerItem.viewTypeDivider
        }
        purposesRecyclerView.addItemDecoration(decorator)
        // With no item animator, the frequent single-row refreshes from toggles redraw in place
        // without change animations.
        purposesRecyclerView.itemAnimator = null

        adapter.reloadItems()

        // Runs after reloadItems so the bulk row exists when its checked state is set from the
        // model.
        updateSelectAllState()

        return currentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A consent state arriving here is ignored when no purpose is selected or the value is
        // null; otherwise it is applied to the selected purpose and the bulk switch is recomputed.
        model.purposeState.observe(viewLifecycleOwner, Observer { o: Int? ->
            val selectedPurpose = model.selectedPurpose.value ?: return@Observer
            selectedPurpose.let { purpose ->
                o?.let {
                    updatePurposeConsent(purpose, it)
                }
            }
        })
        // Legitimate-interest states are applied only when legitimate interest applies to the
        // selected purpose, and unlike the consent path they do not touch the bulk switch.
        model.purposeStateFlag.observe(viewLifecycleOwner, Observer { o: Int? ->
            val selectedPurpose = model.selectedPurpose.value
            selectedPurpose ?: return@Observer
            if (model.isLegIntApplicable(selectedPurpose)) {
                selectedPurpose.let { purposeModel ->
                    o?.let { state ->
                        updatePurposeLegitimateInterest(purposeModel, state)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val provider = Didomi.getInstance().uiProvider
        uiBinder.observePreferenceState(this, provider)
    }

    override fun onPause() {
        uiBinder.cancel()
        super.onPause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = activity
        // The as? cast leaves callback null instead of throwing when the activity is not a
        // BulkToggleListener.
        callback = parent as? BulkToggleListener
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    /**
     * The host is told before the dialog is actually dismissed.
     */
    override fun dismiss() {
        callback?.onDismiss()
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // The model is refreshed before the cancel is passed on to the base class.
        model.refreshDidomi()
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Observers added in onViewCreated are removed here, so no state updates reach an adapter
        // whose view is gone.
        model.purposeState.removeObservers(viewLifecycleOwner)
        model.purposeStateFlag.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    private fun showPurposeDetail() {
        // Do not intercept focus changes when an internal page is displayed
        adapter.setFocusEnabled(false)
        // The purpose detail goes through the activity's fragment manager, while the
        // data-processing detail uses parentFragmentManager; both land in
        // slider_fragment_container on the back stack, so Back pops the detail and leaves this
        // list underneath.
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            AnimResources.enter_from_right,
            AnimResources.fade_out,
            AnimResources.fade_in,
            AnimResources.exit_to_right
        )
        transaction.add(
            ViewIds.slider_fragment_container,
            TVPurposeDetailFragment()
        )
        transaction.addToBackStack("io.didomi.dialog.DETAIL")
        // Committing with state loss allowed lets the detail open even after the activity saved
        // its state, but the transaction is not restored with that state.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Returns focus to the list after a detail page: it scrolls to the position given by
     * model.getSelectedCount(), re-enables focus capture and redraws every row to show changes
     * made on the detail page.
     */
    fun focusPurposesList() {
        purposesRecyclerView.smoothScrollToPosition(model.getSelectedCount())
        // Enable focus catcher back enabled
        adapter.setFocusEnabled(true)
        // Refresh the state view
        adapter.notifyDataSetChanged()
    }

    private fun updatePurposeLegitimateInterest(
        purpose: Purpose,
        state: Int
    ) {
        model.applyPurposeChoice(purpose, state)
        adapter.notifyPurposeChanged(purpose)
    }

    private fun updatePurposeConsent(
        purpose: Purpose,
        consentState: Int
    ) {
        model.applyPurposeChoiceState(purpose, consentState)
        adapter.notifyPurposeChanged(purpose)
        updateSelectAllState()
    }

    private fun showDataProcessingDetail(dataProcessing: ConsentItem) {
        val didomi = Didomi.getInstance()

        // The view model is obtained for the activity and given the chosen item before the detail
        // fragment is added.
        val additionalDataModel = ViewModelsFactory.createTVDataProcessingDetailsViewModelFactory(
            didomi.configurationRepository,
            didomi.eventsRepository,
            didomi.languagesHelper
        ).getModel(requireActivity())
        additionalDataModel.setAdditionalDataProcessing(dataProcessing)
        // Stores the item's position in additionalDataProcessingList; indexOf gives -1 when the
        // item is not in that list.
        model.setSelectedIndex(model.additionalDataProcessingList.indexOf(dataProcessing))

        // Do not intercept focus changes when an internal page is displayed
        adapter.setFocusEnabled(false)

        parentFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                AnimResources.enter_from_right,
                AnimResources.fade_out,
                AnimResources.fade_in,
                AnimResources.exit_to_right
            )

            add(
                ViewIds.slider_fragment_container,
                TvDataProcessingDetailFragment(),
                "io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL"
            )
            addToBackStack("io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL")
            commitAllowingStateLoss()
        }
    }

    /**
     * The bulk switch is checked exactly when the model reports isLegIntUnchanged as true.
     */
    private fun updateSelectAllState() {
        val leginUnchanged = model.isLegIntUnchanged
        adapter.setBulkItemChecked(leginUnchanged)
    }

}
