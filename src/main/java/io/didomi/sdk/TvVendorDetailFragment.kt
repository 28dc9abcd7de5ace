/*
 * Shows a vendor's details on a TV screen as a vertical list with sticky headers, and opens
 * related screens in a secondary container. Dependencies are injected on attach, and onViewCreated
 * builds the list from model.vendorDetailItems. Device storage disclosures are appended later: at
 * once if the model already reports them complete, otherwise after an observed load finishes.
 * Adapter callbacks either push a fragment onto the back stack or store and scroll to a clicked
 * position, which requestInitialFocus later refreshes. A DPAD up on the top items is consumed to
 * scroll the list instead of moving focus.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.view.ctv.CenterLayoutManager
import javax.inject.Inject

internal class TvVendorDetailFragment : Fragment(), BackHandlingFragment {
    /**
     * Non-null only between onCreateView and onDestroyView, so every later access uses safe calls
     * and does nothing once the view is gone.
     */
    private var binding: FragmentTvVendorDetailBinding? = null

    /**
     * Set from the touch exploration state on creation. While true, the next call to
     * [requestInitialFocus] scrolls to the matching item instead of refreshing the focused one.
     */
    private var isTv: Boolean? = null

    /**
     * Injected in onAttach; stays uninitialized if the SDK has no component, which is why
     * onViewCreated and onDestroyView check isInitialized before use.
     */
    lateinit var model: TvVendorDetailsViewModel
        @Inject set
    lateinit var disclosuresModel: DeviceStorageDisclosureFormatter
        @Inject set

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so both injected fields are set before any later lifecycle
        // step reads them; a null component skips injection.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps a value already set; otherwise takes the touch exploration state, or false when
        // there is no context.
        isTv = isTv ?: context?.isTouchExplorationEnabled2() ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTvVendorDetailBinding.inflate(inflater, container, false)
        // Safe to assert because binding was assigned on the previous line.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (this::model.isInitialized) {
            // Removes the observer that onViewCreated registers when disclosures are not yet
            // complete.
            model.deviceStorageCompleteState.removeObservers(viewLifecycleOwner)
        }
        with(binding?.list) {
            this?.adapter = null
            this?.layoutManager = null
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!this::model.isInitialized) {
            return
        }

        // Intercept DPAD_UP on the first items of the list to scroll back to the focused position.
        binding?.root?.onKeyInterceptListener = { event: KeyEvent ->
            val recycler = binding?.list
            val adapter = recycler?.adapter
            if (recycler != null
                && adapter != null
                && recycler.focusedChild != null
            ) {
                val currentPosition = recycler.getChildAdapterPosition(recycler.focusedChild)
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Focused item at position 0 or 1 consumes the key and scrolls to it; at
                        // position 3 the listener returns false and the normal focus search moves
                        // up. With no adapter or no focused child the key is never consumed.
                        if (currentPosition <= 1) {
                            recycler.smoothScrollToPosition(currentPosition)
                            true
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            } else {
                false
            }
        }

        binding?.list?.apply {
            // The adapter gets its own mutable copy so disclosure items can be appended later
            // without touching the model's list.
            adapter = VendorDetailAdapter(adapterListener, model.vendorDetailItems.toMutableList())
            // No item animator, so appended or refreshed items appear without change animations.
            itemAnimator = null
            layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
            // Items of view type 2 are drawn as sticky headers. requestInitialFocus uses the same
            // test.
            addItemDecoration(StickyHeaderDecoration(
                this,
            ) { position ->
                (adapter as VendorDetailAdapter).getItemViewType(position) == 2
            })
            setupListAccessibility()
            setHasFixedSize(true)
        }

        // When disclosures are not yet complete, the observer is registered before the load
        // starts, and handleDeviceStorageDisclosures ignores every value other than true.
        if (model.isDeviceStorageComplete) {
            handleDeviceStorageDisclosures(true)
        } else {
            model.deviceStorageCompleteState.apply {
                observe(viewLifecycleOwner, ::handleDeviceStorageDisclosures)
            }

            // Load device storage disclosures for the vendor
            model.loadVendorDeviceStorageDisclosures(model.selectedVendor.value as InternalVendor)
        }
    }

    override fun requestInitialFocus() {
        // The first call on a touch exploration device scrolls to the first header; each later
        // call refreshes the adapter item at the position stored by onItemClick, after a 100 ms
        // delay.
        binding?.list?.let { recycler ->
            if (isTv == true) {
                // Cleared before scrolling, so only the first call takes this branch.
                isTv = false
                recycler.scrollToMatchingItem { position ->
                    recycler.adapter is VendorDetailAdapter
                            && (recycler.adapter as VendorDetailAdapter).getItemViewType(position) == 2
                }
                return
            }

            /**
             * We need to update the focused item with a small delay as it will not
             * update correctly from the moment we update the list.
             */
            recycler.postDelayed({
                (recycler.adapter as? VendorDetailAdapter)?.refreshItem(model.getFocusPosition())
            }, 100)
        }
    }

    /**
     * Adds the device storage disclosures of the selected vendor to the list once they are loaded.
     */
    private fun handleDeviceStorageDisclosures(isComplete: Boolean?) {
        // Null and false both mean the load has not finished, so nothing is added.
        if (isComplete != true) {
            return
        }

        val internalVendor = model.selectedVendor.value as InternalVendor?
        if (internalVendor != null) {
            // Use those disclosures to configure the formatter
            val disclosures = internalVendor.deviceStorageDisclosures
            // A vendor without disclosures adds no items.
            if (disclosures != null) {
                // The formatter is pointed at this vendor before its items are requested, and the
                // resulting items are appended after the vendor's existing list items.
                disclosuresModel.setVendor(internalVendor.name, disclosures)
                (binding?.list?.adapter as? VendorDetailAdapter)?.addItems(
                    disclosuresModel.getItems(model.deviceStorageLabel, internalVendor.usesStorage())
                )
            }
        }
    }

    /**
     * Shows the given fragment in the secondary container and adds it to the back stack.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        // Animations are given in enter, exit, pop enter, pop exit order; the same tag names both
        // the fragment and its back stack entry.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.didomi_enter_from_right,
                R.anim.didomi_fade_out,
                R.anim.didomi_fade_in,
                R.anim.didomi_exit_to_right_alpha
            )
            .replace(R.id.container_ctv_preferences_secondary, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Each adapter callback maps to one navigation step: most push a fragment through
     * showFragment, onLinkClick builds its own transaction, and onItemClick only stores and
     * scrolls.
     */
    private val adapterListener = object : VendorDetailAdapter.VendorDetailListener {

        override fun onBackPressed() {
            showLegIntData()
        }

        override fun onShowDetails() {
            showAdditionalData()
        }

        override fun onHideDetails() {
            showConsentData()
        }

        override fun onRetry() {
            showEssentialData()
        }

        override fun onSelectAll() {
            showPrivacy()
        }

        override fun onDismiss() {
            showIab()
        }

        override fun onLinkClick(id: String) {
            val fragment = DataCategoryFragment.newInstance(id)
            // Unlike showFragment, the fragment is added without a tag, so only the back stack
            // entry carries the name.
            requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.didomi_enter_from_right,
                    R.anim.didomi_fade_out,
                    R.anim.didomi_fade_in,
                    R.anim.didomi_exit_to_right_alpha
                )
                .replace(R.id.container_ctv_preferences_secondary, fragment)
                .addToBackStack(TV_VENDOR_DATA_CATEGORY_FRAGMENT_TAG)
                .commit()
        }

        override fun onConsentChanged() {
            showLegIntClaim()
        }

        override fun onToggleConsent(position: Int) {
            // The index is stored on the shared formatter before the detail fragment is shown.
            disclosuresModel.setCurrentIndex(position)
            showDisclosuresDetail()
        }

        override fun onItemClick(position: Int) {
            // Stored so a later requestInitialFocus can refresh this item. binding may already be
            // null when the posted block runs.
            model.setFocusPosition(position)
            // With no activity attached the position is still stored, but no scroll happens.
            activity?.runOnUiThread {
                binding?.list?.smoothScrollToPosition(position)
            }
        }
    }

    private fun showEssentialData() {
        showFragment(RequiredLegalTypeItem(), TV_VENDOR_ESSENTIAL_DATA_FRAGMENT_TAG)
    }

    private fun showPrivacy() {
        showFragment(TvQrCodeFragment(), TV_VENDOR_PRIVACY_FRAGMENT_TAG)
    }

    private fun showAdditionalData() {
        showFragment(TvAdditionalProcessingItem(), TV_VENDOR_ADDITIONAL_DATA_FRAGMENT_TAG)
    }

    private fun showConsentData() {
        showFragment(ConsentTvItem(), TV_VENDOR_CONSENT_DATA_FRAGMENT_TAG)
    }

    private fun showDisclosuresDetail() {
        // Uses a literal tag rather than one of the companion constants.
        showFragment(DeviceStorageDisclosureFragment2(), "io.didomi.dialog.VENDOR_DISCLOSURES_DETAIL")
    }

    private fun showIab() {
        showFragment(TvPreferencesQrFragment(), TV_VENDOR_IAB_FRAGMENT_TAG)
    }

    private fun showLegIntClaim() {
        showFragment(TvQrCodeFragment2(), TV_VENDOR_LEG_INT_CLAIM_FRAGMENT_TAG)
    }

    private fun showLegIntData() {
        showFragment(TvVendorSwitchItem(), TV_VENDOR_LEG_INT_DATA_FRAGMENT_TAG)
    }

    /**
     * Each tag serves as both the fragment tag and the back stack entry name in showFragment.
     */
    companion object {
        private const val TV_VENDOR_IAB_FRAGMENT_TAG = "TVVendorIabFragment"
        private const val TV_VENDOR_PRIVACY_FRAGMENT_TAG = "TVVendorPrivacyFragment"
        private const val TV_VENDOR_ESSENTIAL_DATA_FRAGMENT_TAG = "TVVendorEssentialDataFragment"
        private const val TV_VENDOR_LEG_INT_CLAIM_FRAGMENT_TAG = "TVVendorLegIntClaimFragment"
        private const val TV_VENDOR_LEG_INT_DATA_FRAGMENT_TAG = "TVVendorLegIntDataFragment"
        private const val TV_VENDOR_CONSENT_DATA_FRAGMENT_TAG = "TVVendorConsentDataFragment"
        private const val TV_VENDOR_ADDITIONAL_DATA_FRAGMENT_TAG = "TVVendorAdditionalDataFragment"
        private const val TV_VENDOR_DATA_CATEGORY_FRAGMENT_TAG = "TVVendorDataCategoryFragment"
    }
}
