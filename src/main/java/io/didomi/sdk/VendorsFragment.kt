/*
 * Shows the vendor list as a bottom sheet and keeps it in step with VendorsViewModel. Row
 * callbacks write toggle changes to the model, then ask the adapter to redraw the touched vendor
 * row and the bulk row from freshly built items. Two LiveData observers carry choices made on the
 * vendor detail sheet back into the list. Views are built in onCreateView and onViewCreated and
 * released in onDestroyView, where the bindings are nulled so later safe calls do nothing. The
 * model, theme and sheet state are injected in onAttach.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * Dialog listing the vendors with their consent toggles
 */
internal class VendorsFragment : DidomiBottomSheetDialogFragment() {

    lateinit var model: VendorsViewModel

    lateinit var themeProvider: ThemeProvider

    lateinit var uiProvider: ConsentSheetState

    /**
     * Both bindings are set in onCreateView and cleared in onDestroyView; footerBinding wraps the
     * footer view inside binding.
     */
    private var binding: VendorsFragmentBinding? = null
    private var footerBinding: VendorsFooterBinding? = null

    override fun getThemeConfig(): ThemeProvider = themeProvider

    /**
     * Used by the footer button: it dispatches the save choices event before dismissing, whereas
     * the close button only dismisses.
     */
    private val closeClickListener = View.OnClickListener {
        model.dispatchEvent(PreferencesClickVendorSaveChoicesEvent())
        dismiss()
    }

    private val vendorActionListener = object : VendorsAdapter.Callback {
        override fun onIndexClicked() {
            UserInfoDialogFragment.show(childFragmentManager)
        }

        override fun getVendorToggleState(vendor: InternalVendor): ListItem6.VendorItem.DetailedInfo {
            return model.buildVendorState(vendor)
        }

        // The selected vendor and its refreshed states are set in the model before the detail
        // sheet is shown.
        override fun onVendorClicked(vendor: InternalVendor) {
            model.updateSelectedVendor(vendor)
            model.refreshSelectedVendorStates(vendor)
            VendorDetailFragment.show(childFragmentManager)
        }

        override fun onVendorBulkToggleChanged(state: DidomiToggle.State?) {
            // A null state advances the bulk toggle: all consented goes to DISABLED, all disabled
            // goes to UNKNOWN, and anything else goes to ENABLED. A given state is used as is.
            val newState = state ?: when {
                model.areAllVendorsConsented -> DidomiToggle.State.DISABLED
                model.areAllVendorsDisabled -> DidomiToggle.State.UNKNOWN
                else -> DidomiToggle.State.ENABLED
            }
            // The model is updated first so that the full item list handed to replaceItems
            // reflects the new state.
            model.setEnabledVendors(newState)
            model.setAllVendorsState(newState)

            (binding?.vendorsList?.adapter as? VendorsAdapter)?.replaceItems(model.vendorItems)
        }

        override fun onVendorToggleChanged(vendor: InternalVendor, state: DidomiToggle.State) {
            model.setVendorConsentState(vendor, state)
            model.notifyPreferencesChanged()

            (binding?.vendorsList?.adapter as? VendorsAdapter)?.updateVendor(
                model.buildVendorItem(vendor), model.bulkVendorItem
            )
        }
    }

    private val animationHelper = FragmentDismissHelper()

    override fun onAttach(context: Context) {
        // When no component is returned, nothing is injected.
        getComponentOrDismiss()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = VendorsFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        footerBinding = VendorsFooterBinding.bind(binding.footer.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Observers registered on viewLifecycleOwner, the list adapter and the layout manager are
        // detached here before the bindings are cleared.
        animationHelper.unregister()

        model.apply {
            selectedVendorConsentState.removeObservers(viewLifecycleOwner)
            selectedVendorLegIntState.removeObservers(viewLifecycleOwner)
            logoProvider.removeObservers(viewLifecycleOwner)
        }

        binding?.vendorsList?.apply {
            adapter = null
            layoutManager = null
        }

        binding = null
        this.footerBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model.notifyPreferencesClosed()
        binding?.apply {
            vendorsHeader.apply {
                bind(
                    logoProvider = model.logoProvider,
                    lifecycleOwner = viewLifecycleOwner,
                    privacyPolicyText = model.tcfPolicyLink
                )
            }

            closeButton.apply {
                AccessibilityHelper.applyAccessibilityState(this, model.purposesBackButton)
                ImageViewTintUtils.setTint(this, themeProvider.dimmedColor)
                setOnClickListener {
                    dismiss()
                }
            }

            vendorsList.apply {
                // The adapter receives a mutable copy of the model's items.
                val vendorList = model.vendorItems.toMutableList()

                adapter = VendorsAdapter(vendorList, themeProvider, vendorActionListener)
                itemAnimator = null
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                // On screens wider than the content maximum, the list is centered with equal side
                // padding; for example, 1200 px wide with an 800 px maximum gives 200 px on each
                // side.
                val maxWidth = resources.getDimensionPixelSize(R.dimen.didomi_content_max_width)
                val screenWidth = resources.displayMetrics.widthPixels
                if (screenWidth > maxWidth) {
                    val horizontalPadding = (screenWidth - maxWidth) / 2
                    setPadding(horizontalPadding, 0, horizontalPadding, 0)
                }

                addItemDecoration(
                    VendorSeparatorDecoration(
                        this,
                        model.isBulkActionsAvailable,
                        themeProvider
                    )
                )

                // Only vendor and index rows count toward the selection accessibility size; other
                // item types are left out.
                val vendorItemList = vendorList.filter { it is ListItem6.VendorItem || it is ListItem6.IndexItem }
                setupSelectionAccessibility(vendorItemList.size)
                setupHeaderAccessibility(vendorsHeader)
                setHasFixedSize(true)
            }

            ViewUtils.applyTheme(viewVendorsBottomDivider, themeProvider)
        }
        footerBinding?.apply {
            // setup description
            description.apply {
                setTextColor(themeProvider.dimmedColor)
                text = model.purposesDescription
                isVisible = !model.purposesDescription.isNullOrBlank()
            }

            // setup button
            button.apply {
                AccessibilityHelper.applyAccessibilityState(
                    this,
                    model.saveAndBackButton
                )
                TextViewStyler.applyTheme(this, themeProvider.layoutHelper.primaryStyle)
                text = model.saveLabel

                setOnClickListener(closeClickListener)
            }

            // setup icon
            icon.apply {
                // The icon is hidden while the cookie notice is visible, and it is tinted only
                // when shown.
                val isIconHidden = model.isCookieNoticeVisible
                if (!isIconHidden) {
                    ImageViewTintUtils.setTint(this, themeProvider.logoColor)
                }
                isVisible = !isIconHidden
            }
        }

        // observe vendor choices - do not apply changes while the model is updating
        model.selectedVendorConsentState.observe(viewLifecycleOwner) {
            // Updates are ignored while the model is updating, when the value or the selected
            // vendor is null, or when hasPurposeIds is false for that vendor.
            if (model.isUpdating.not()) {
                it?.let {
                    model.selectedVendor.value?.let { vendor ->
                        if (model.hasPurposeIds(vendor)) {
                            setVendorConsent(vendor, it)
                        }
                    }
                }
            }
        }

        model.selectedVendorLegIntState.observe(viewLifecycleOwner) {
            // Uses the same filtering as the consent observer, checked against
            // hasLegIntPurposeIds.
            if (model.isUpdating.not()) {
                it?.let {
                    model.selectedVendor.value?.let { vendor ->
                        if (model.hasLegIntPurposeIds(vendor)) {
                            setVendorLegitimateInterest(vendor, it)
                        }
                    }
                }
            }
        }

        animationHelper.registerForPreferencesState(this, uiProvider)
    }

    private fun setVendorConsent(vendor: InternalVendor, state: DidomiToggle.State) {
        // Stores the state in the model, then redraws this vendor's row and the bulk row.
        model.setVendorConsentStatus(vendor, state)

        (binding?.vendorsList?.adapter as? VendorsAdapter)?.apply {
            updateVendor(model.buildVendorItem(vendor), model.bulkVendorItem)
        }
    }

    private fun setVendorLegitimateInterest(vendor: InternalVendor, state: DidomiToggle.State) {
        // Does the same redraw as setVendorConsent, after storing the legitimate interest state.
        model.setVendorLegIntState(vendor, state)

        (binding?.vendorsList?.adapter as? VendorsAdapter)?.apply {
            updateVendor(model.buildVendorItem(vendor), model.bulkVendorItem)
        }
    }

    companion object {
        /**
         * Display vendors fragment over UI
         */
        fun show(fragmentManager: FragmentManager) {
            // A new instance is shown under TAG when none is found; when one is already present, a
            // warning is logged.
            fragmentManager.findFragmentByTag(TAG)?.let { Log.w("Fragment with tag '$TAG' is already present") }
                ?: VendorsFragment().show(fragmentManager, TAG)
        }

        internal const val TAG = "VendorsFragment"
    }
}
