/*
 * Fragment for the consent section of a TV vendor screen: it fills a header and description,
 * inflates a toggle row from a view stub into consentSwitchBinding, and wires that row to the
 * model. requestInitialFocus relies on setupListeners having run first, because before that
 * consentSwitchBinding is null and no focus is requested. Clicking the row flips the vendor's
 * consent for all purposes through the model and refreshes the status label.
 */
package io.didomi.sdk

import android.content.Context
import android.view.KeyEvent
import android.view.View
import io.didomi.sdk.vendors.ctv.model.TVDataProcessingLegalType
import io.didomi.sdk.view.mobile.DidomiToggle

internal class ConsentTvItem : CtvVendorBaseFragment() {

    override fun getVendorLegalType() = TVDataProcessingLegalType.CONSENT

    override fun setupLabels() {
        binding?.textCtvVendorDataHeader?.text = model.consentLabel.uppercase(model.locale)
    }

    override fun setupButtons() {
        binding?.textCtvVendorDataDescription?.text = model.legIntDescription
    }

    override fun setupListeners() {
        // The inflate listener must be set before inflate(), because it assigns consentSwitchBinding,
        // which the block below needs.
        binding?.textSwitchTvItemViewStub?.apply {
            setOnInflateListener { _, inflatedView ->
                consentSwitchBinding = ConsentSwitchBinding.bind(inflatedView)
            }
            layoutResource = R.layout.didomi_view_tv_item_switch
            inflate()
        }

        // If the stub produced no binding, consentSwitchBinding is null and the row is left without
        // labels or listeners.
        consentSwitchBinding?.apply {
            // Label
            textSwitchTvItemTitle.text = model.consentLabel2

            // Status
            val enabled = model.selectedVendorConsentState.value === DidomiToggle.State.ENABLED
            // Only ENABLED counts as on; any other state, including a null value, shows the
            // disabled status text.
            textSwitchTvItemStatus.text = model.getPurposesStatusText(enabled)

            // Subtitle
            textSwitchTvItemSubtitle.visibility = View.GONE

            // Row
            root.apply container@{
                AccessibilityHelper.applyAccessibilityState(this@container, model.vendorRowItem)

                // Toggles from the current state: ENABLED leads to setAllConsent(false), anything
                // else to setAllConsent(true). The label uses the new value directly instead of
                // re-reading the state, and accessibility is re-applied so the announced state
                // matches.
                setOnClickListener {
                    val isEnabled = model.selectedVendorConsentState.value === DidomiToggle.State.ENABLED
                    val enableConsent = !isEnabled

                    model.setAllConsent(enableConsent)
                    textSwitchTvItemStatus.text = model.getPurposesStatusText(enableConsent)

                    AccessibilityHelper.applyAccessibilityState(root, model.vendorRowItem)
                }

                setOnKeyListener { _, keyCode, _ ->
                    // Consume left and right key events so that they do not bubble up
                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                }

                adjustConsentWidth(this@container)
            }
        }
    }

    override fun requestInitialFocus() {
        binding?.let {
            // With touch exploration on, focus is not forced onto the row; the title's collection
            // info is cleared instead.
            if (it.root.context.isTouchExplorationEnabled2()) {
                AccessibilityHelper.clearCollectionInfo(it.textCtvVendorDataTitle)
            } else {
                consentSwitchBinding?.root?.requestFocus()
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach; if the SDK component is null, nothing is injected.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    companion object
}
