/*
 * Shows a TV vendor-detail screen for the legitimate-interest legal type, with one switch row that
 * sets or clears all legitimate interests at once. setupListeners first inflates the stub, then
 * fills that row from the model's labels and the selected vendor's legitimate-interest state, and
 * wires its click and key handling. requestInitialFocus only works once legIntSwitchBinding is
 * set; while it is null, no focus is requested. The click handler writes through the model and
 * then refreshes the row's status text and accessibility itself.
 */
package io.didomi.sdk

import android.content.Context
import android.view.KeyEvent
import android.view.View

import io.didomi.sdk.vendors.ctv.model.TVDataProcessingLegalType
import io.didomi.sdk.view.mobile.DidomiToggle

internal class TvVendorSwitchItem : CtvVendorBaseFragment() {

    override fun getVendorLegalType() = TVDataProcessingLegalType.LEGINT

    override fun setupListeners() {
        // The inflate listener runs inside inflate(), so legIntSwitchBinding is already set when the
        // block below reads it.
        binding?.switchStub?.apply {
            // If binding or switchStub is null, nothing is inflated, legIntSwitchBinding stays
            // null and the next block is skipped.
            setOnInflateListener { _, view ->
                legIntSwitchBinding = ConsentSwitchBinding.bind(view)
            }
            layoutResource = R.layout.didomi_view_tv_item_switch
            inflate()
        }

        legIntSwitchBinding?.apply {
            textSwitchTvItemTitle.text = model.legitimateInterestLabel
            // The status is shown as on when the selected vendor's legitimate interest is ENABLED.
            textSwitchTvItemStatus.text = model.getPurposesStatusText(model.selectedVendorLegIntState.value == DidomiToggle.State.ENABLED)

            // The subtitle is hidden on this row in every case.
            textSwitchTvItemSubtitle.visibility = View.GONE

            root.let { view ->
                AccessibilityHelper.applyAccessibilityState(view, model.vendorDetailsItem)
                view.setOnClickListener { onToggleClicked(this, it) }
                // Returns true for DPAD left and right, so those keys are consumed on this row.
                // Every other key returns false and gets the default handling.
                view.setOnKeyListener { _: View, keyCode: Int, _: KeyEvent ->
                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                }
                adjustConsentWidth(view)
            }
        }
    }

    override fun setupButtons() {
        // The special-purposes description is only set when binding exists.
        binding?.textCtvVendorSpecialPurposes?.apply {
            text = model.specialPurposesDescription
        }
    }

    override fun setupLabels() {

        binding?.textCtvVendorTitle?.apply {
            // Uppercases using the model's locale, so case rules follow that locale rather than
            // the device default.
            text = model.legitimateInterestDataLabel.uppercase(model.locale)
        }
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach, so injected members are already set while the base attach
        // runs.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun requestInitialFocus() {
        binding?.let {
            // With touch exploration on, the data title is announced instead of focus moving to
            // the switch row.
            if (it.root.context.isTouchExplorationEnabled2()) {
                it.textCtvVendorDataTitle.announceForAccessibility(it.textCtvVendorDataTitle.text)
            } else {
                legIntSwitchBinding?.root?.requestFocus()
            }
        }
    }

    private fun onToggleClicked(switchBinding: ConsentSwitchBinding, view: View) {
        switchBinding.apply {
            // This flips the current state: when the vendor's legitimate interest is ENABLED, all legitimate interests
            // are cleared, otherwise they are all set.
            val switchValue = model.selectedVendorLegIntState.value == DidomiToggle.State.ENABLED
            // For example, an ENABLED state gives switchValue true, so setAllLegInt(false) runs
            // and the status text is built for false.
            model.setAllLegInt(!switchValue)
            textSwitchTvItemStatus.text = model.getPurposesStatusText(!switchValue)
            // Accessibility is reapplied after the model update, so it reflects the new state.
            root.let { view ->
                AccessibilityHelper.applyAccessibilityState(view, model.vendorDetailsItem)
            }
        }
    }

    companion object
}
