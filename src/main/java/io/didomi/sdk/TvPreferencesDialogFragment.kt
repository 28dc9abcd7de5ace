/*
 * Shows the TV dialog that lists vendors, passing focus, clicks and toggle changes from
 * TvVendorItemAdapter to TvVendorDetailsViewModel and writing the results back into the adapter.
 * Opening a vendor or the user information screen replaces the secondary container and sets
 * scrollPending. requestInitialFocus clears that flag again, so focus-driven scrolling only runs
 * once focus has returned. LiveData observers on the selected vendor's consent and
 * legitimate-interest states apply changes made elsewhere and then rebuild the bulk row. The
 * injected model and uiProvider must be set before onViewCreated, or the view stays empty.
 */
package io.didomi.sdk

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.view.ctv.CenterLayoutManager
import io.didomi.sdk.view.mobile.DidomiToggle

internal class TvPreferencesDialogFragment : AppCompatDialogFragment(), BackHandlingFragment {

    private var binding: TvPreferencesDialogBinding? = null
    private var listener: DialogCloseListener? = null
    /**
     * Starts true and is reset from the touch exploration check. When true, the next
     * requestInitialFocus scrolls straight to a matching item instead of restoring the saved
     * position.
     */
    private var shouldAnimateEntry: Boolean = true
    /**
     * Starts true, so focus events are ignored until the first requestInitialFocus has run.
     */
    private var scrollPending = true
    private val focusHelper = FragmentDismissHelper()

    lateinit var model: TvVendorDetailsViewModel
    lateinit var uiProvider: ConsentSheetState

    private val adapterListener = object : TvVendorItemAdapter.Callback {
        override fun onVendorClicked(vendor: InternalVendor) {
            model.updateSelectedVendor(vendor)
            model.refreshSelectedVendorStates(vendor)
            showVendorDetail()
        }

        override fun onUserInfoClicked() {
            showUserInformation()
        }

        // The bulk toggle changes every vendor row, so the whole vendor list is replaced rather
        // than a single row.
        override fun onBulkToggled(isChecked: Boolean) {
            model.updateConsentToggle(isChecked)
            val adapter = binding?.recyclerView?.adapter as? TvVendorItemAdapter
            adapter?.replaceVendors(model.tvVendorItems)
            refreshVendorStates()
        }

        // Leaving the list to the left hands focus back to the vendors menu in the activity, and
        // sets up whether the next return animates.
        override fun onFocusLeft() {
            shouldAnimateEntry = context?.isTouchExplorationEnabled2() == true
            listener?.focusVendorsMenu()
        }

        // Each focus change is saved as the scroll position, which requestInitialFocus later uses
        // to restore the list after returning from a detail screen.
        override fun onPositionFocused(position: Int) {
            if (scrollPending) return
            model.setScrollPosition(position)
            val lst = binding?.recyclerView ?: return
            val lastPosition = lst.adapter?.itemCount?.minus(1) ?: return
            // Scrolling is skipped near the edges. With the list at its top, focusing position 3
            // does not scroll, but position 6 does. With the list at its bottom, focusing the last
            // item does not scroll.
            if ((!lst.isAtTop() || position > 4) && (!lst.isAtBottom() || position != lastPosition)) {
                activity?.runOnUiThread {
                    lst.smoothScrollToPosition(position)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super so the lateinit fields are set before any lifecycle
        // callback uses them. If the component is null, model stays uninitialized and the later
        // isInitialized checks stop setup.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
        listener = activity as? DialogCloseListener
    }

    /**
     * The dialog can't be cancelled by back or by an outside touch, so the listener is only told
     * through dismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))
        }
    }

    override fun getTheme(): Int {
        return R.style.Didomi_Theme_TVDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TvPreferencesDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Clearing the adapter and layout manager drops the references the RecyclerView holds before
     * the binding is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        focusHelper.unregister()
        binding?.recyclerView?.adapter = null
        binding?.recyclerView?.layoutManager = null
        binding = null

        if (!::model.isInitialized) {
            return
        }

        model.selectedVendorConsentState.removeObservers(viewLifecycleOwner)
        model.selectedVendorLegIntState.removeObservers(viewLifecycleOwner)
        // Both saved positions go back to 0, so the next time the dialog opens it starts at the
        // top of the list.
        model.setFocusPosition(0)
        model.setScrollPosition(0)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!::model.isInitialized) {
            return
        }

        shouldAnimateEntry = view.context.isTouchExplorationEnabled2()

        binding?.let {
            it.recyclerView.apply {
                adapter = TvVendorItemAdapter(adapterListener, model.items.toMutableList())
                itemAnimator = null
                layoutManager = CenterLayoutManager(view.context, RecyclerView.VERTICAL, false)
                addItemDecoration(
                    StickyHeaderDecoration(
                        this,
                        isHeader = { position -> adapter?.getItemViewType(position) == 2 }
                    )
                )
                setupListAccessibility()

                setHasFixedSize(true)
            }
        }

        model.apply {
            // The selection is cleared before the observers are attached, so they don't fire
            // against a vendor left over from an earlier session.
            clearSelectedVendor()

            selectedVendorConsentState.observe(viewLifecycleOwner) { consentState ->
                if (isUpdating) {
                    return@observe
                }
                val vendor = selectedVendor.value
                if (vendor != null && hasPurposeIds(vendor) && consentState != null) {
                    applyVendorConsent(vendor, consentState)
                }
            }

            selectedVendorLegIntState.observe(viewLifecycleOwner) { consentState ->
                if (isUpdating) {
                    return@observe
                }
                val vendor = selectedVendor.value
                if (vendor != null && hasLegIntPurposeIds(vendor) && consentState != null) {
                    applyVendorLegitimateInterest(vendor, consentState)
                }
            }
        }
        focusHelper.registerForPreferencesState(this, uiProvider)
    }

    /**
     * The activity is told to close only after the dialog itself has been dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.closeDialog()
    }

    private fun showUserInformation() {
        // Focus scrolling stays off until requestInitialFocus clears this flag again.
        scrollPending = true
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.didomi_enter_from_right,
                R.anim.didomi_fade_out,
                R.anim.didomi_fade_in,
                R.anim.didomi_exit_to_right
            )
            .replace(R.id.container_ctv_preferences_secondary, TvPreferencesFragment2.newInstance())
            .addToBackStack("TVUserInformationFragment")
            .commit()
    }

    private fun showVendorDetail() {
        scrollPending = true
        // The activity's fragment manager is used here, while showUserInformation uses the parent
        // fragment manager. Both target the same secondary container.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.didomi_enter_from_right,
                R.anim.didomi_fade_out,
                R.anim.didomi_fade_in,
                R.anim.didomi_exit_to_right
            )
            .replace(R.id.container_ctv_preferences_secondary, TvVendorDetailFragment())
            .addToBackStack("TVVendorDetailFragment")
            .commit()
    }

    private fun applyVendorConsent(vendor: InternalVendor, consentState: DidomiToggle.State) {
        model.setVendorConsentStatus(vendor, consentState)
        val adapter = binding?.recyclerView?.adapter as? TvVendorItemAdapter
        // The row is rebuilt with position -1. replaceVendor is given the new item in place of a
        // list index.
        adapter?.replaceVendor(model.createVendorItem(-1, vendor))
        refreshVendorStates()
    }

    private fun applyVendorLegitimateInterest(vendor: InternalVendor, consentState: DidomiToggle.State) {
        model.setVendorLegIntState(vendor, consentState)
        val adapter = binding?.recyclerView?.adapter as? TvVendorItemAdapter
        adapter?.replaceVendor(model.createVendorItem(-1, vendor))
        refreshVendorStates()
    }

    private fun refreshVendorStates() {
        val adapter = binding?.recyclerView?.adapter as? TvVendorItemAdapter
        adapter?.replaceBulk(model.bulkActionItem)
    }

    override fun requestInitialFocus() {
        val lst = binding?.recyclerView ?: return
        if (shouldAnimateEntry) {
            shouldAnimateEntry = false
            lst.scrollToMatchingItem(
                isTitlePosition = { position ->
                    (lst.adapter as? TvVendorItemAdapter)?.getItemViewType(position) == 2
                }
            )
            scrollPending = false
        } else {
            // When returning without the entry animation, the saved row is refreshed after 100 ms,
            // and focus scrolling is turned back on only then.
            lst.postDelayed(
                {
                    (lst.adapter as? TvVendorItemAdapter)?.refreshItemAt(model.getScrollPosition())
                    scrollPending = false
                },
                100
            )
        }
    }

    companion object
}
