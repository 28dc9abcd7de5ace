/*
 * Binds one TV vendor row: it shows the name and IAB TCF tag, then either enables a switch tied to
 * the adapter callback with status text, or hides and disables it, with row clicks forwarded to
 * the switch.
 */
package io.didomi.sdk

import android.view.View
import androidx.core.view.isVisible
import io.didomi.sdk.view.ctv.DidomiTVSwitch

internal class CtvVendorViewHolder(
    private val binding: TvVendorItemBinding
) : ViewHolderBase(binding) {

    fun bind(vendor: TvVendorListItem.VendorItem, callback: TvVendorsAdapter.VendorCheckedCallback) {
        with(binding) {
            titleView.text = vendor.name
            textCtvVendorItemIabtcfTag.isVisible = vendor.isIabTcfTagVisible

            if (vendor.isSwitchVisible) {
                textCtvVendorItemStatus.text = vendor.statusText
                textCtvVendorItemStatus.isVisible = true

                switchView.let {
                    it.isAnimate = false
                    it.isEnabled = true
                    it.isVisible = true
                    // The old listener is removed before setting the bound state, so applying
                    // vendor.isEnabled cannot notify any callback.
                    it.setCallback(null)
                    it.isChecked = vendor.isEnabled
                    it.setCallback(SwitchCallback(callback))

                    root.setOnClickListener { _ -> it.callOnClick() }
                    // Re-enable the animation once the initial state has been applied
                    it.post {
                        it.isAnimate = true
                    }
                }
            } else {
                textCtvVendorItemStatus.isVisible = false
                switchView.isEnabled = false
                // INVISIBLE rather than GONE keeps the switch's space in the row layout.
                switchView.visibility = View.INVISIBLE
                // The hidden switch keeps no callback, so a reused row cannot report changes for
                // this vendor.
                switchView.setCallback(null)
            }
        }
    }

    private class SwitchCallback(
        private val callback: TvVendorsAdapter.VendorCheckedCallback
    ) : DidomiTVSwitch.CheckedChangeListener {
        /**
         * Only the new checked value is passed on; the switch instance is dropped.
         */
        override fun onCheckedChanged(switch: DidomiTVSwitch, isChecked: Boolean) {
            callback.invoke(isChecked)
        }
    }
}
