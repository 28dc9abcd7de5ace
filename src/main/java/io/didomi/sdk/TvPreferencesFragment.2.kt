/*
 * Shows the additional-info list for a selected purpose on TV and opens a vendor list when an
 * entry is picked. The adapter callback routes selections to showPurposeVendors. That method
 * remembers the list type and swaps a PurposeListFragment into the secondary container on the back
 * stack. Later, requestInitialFocus does one of two things. If touch exploration was on at
 * creation, it scrolls once to an item of view type 1. Otherwise it refreshes the remembered list
 * type's entry after a short delay. The list and binding exist only between onCreateView and
 * onDestroyView.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.view.ctv.CenterLayoutManager

internal class TvPreferencesFragment : Fragment(), BackHandlingFragment {

    lateinit var model: PurposesViewModel

    /**
     * Set by showPurposeVendors; it stays null until a purpose's list has been opened.
     */
    private var selectedListType: PurposeType? = null
    /**
     * Null means undecided. It is set only once per instance in onCreate. When true, the first
     * requestInitialFocus scrolls instead of refreshing, then clears it.
     */
    private var pendingScroll: Boolean? = null
    private var binding: TvPurposeAdditionalInfoBinding? = null

    private val purposeInfoCallback = object : TvPurposeInfoAdapter.Callback {
        override fun onPurposeSelected(listType: PurposeType) {
            showPurposeVendors(listType)
        }

        override fun onItemFocused(position: Int) {
            // Scrolls through the activity's UI thread; nothing happens once the activity or view
            // is gone.
            activity?.runOnUiThread {
                binding?.list?.smoothScrollToPosition(position)
            }
        }
    }

    override fun onAttach(context: Context) {
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check keeps the first decision if onCreate runs again on this instance.
        if (pendingScroll == null) {
            pendingScroll = context?.isTouchExplorationEnabled2() == true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TvPurposeAdditionalInfoBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.list?.apply {
            // Detaching the adapter, layout manager and key listener drops the list's references
            // before the binding is released.
            adapter = null
            layoutManager = null
            setOnKeyListener(null)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::model.isInitialized) {
            binding?.list?.apply {
                adapter = TvPurposeInfoAdapter(purposeInfoCallback, model.purposeDetailItems)
                itemAnimator = null
                layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
                // Rows whose view type is 1 are the ones the decoration treats as sticky headers.
                addItemDecoration(StickyHeaderDecoration(this) { position ->
                    adapter?.getItemViewType(position) == 1
                })
                setupListAccessibility()
                setHasFixedSize(true)
            }
        }
    }

    override fun requestInitialFocus() {
        binding?.list?.apply {
            // Only the first call after a creation with touch exploration scrolls; every later
            // call takes the refresh branch.
            if (pendingScroll == true) {
                pendingScroll = false
                scrollToMatchingItem { position ->
                    (adapter as? TvPurposeInfoAdapter)?.getItemViewType(position) == 1
                }
            } else {
                // The refresh runs 100 ms later; before any selection, selectedListType is null
                // and is passed as it is.
                postDelayed({
                    (adapter as? TvPurposeInfoAdapter)?.notifyPurposeChanged(selectedListType)
                }, 100)
            }
        }
    }

    private fun showPurposeVendors(listType: PurposeType) {
        // Does nothing when no purpose is selected. The list type is stored before the transaction
        // so requestInitialFocus can refresh it on return.
        val purpose = model.selectedPurposeData.value ?: return
        // Stored before the transaction so that requestInitialFocus can refresh this list type on
        // return.
        this.selectedListType = listType
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.didomi_enter_from_right,
                R.anim.didomi_fade_out,
                R.anim.didomi_fade_in,
                R.anim.didomi_exit_to_right_alpha
            )
            .replace(
                R.id.container_ctv_preferences_secondary,
                PurposeListFragment.create(purpose, listType)
            )
            .addToBackStack("io.didomi.dialog.TV_PURPOSE_VENDORS_FRAGMENT")
            .commit()
    }

    companion object
}
