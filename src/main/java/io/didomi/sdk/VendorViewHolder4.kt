/*
 * A vendor row that shows the vendor's title and status text. The IAB icon appears only for IAB
 * vendors, the status appears only when the vendor has a state, and any tap on the row invokes the
 * supplied callback.
 */
package io.didomi.sdk

import android.view.View

/**
 * View holder for a Vendor
 **/
internal class VendorViewHolder4(private val binding: ItemVendorBinding) :
    BindingViewHolder(binding) {

    fun bindVendor(vendor: ListItem5.Vendor, callback: () -> Unit) {
        with(binding) {
            title.text = vendor.title
            status.text = vendor.status
            // GONE, not INVISIBLE, so a hidden icon or status takes up no space in the row.
            iabIcon.visibility = if (vendor.isIAB) View.VISIBLE else View.GONE
            status.visibility = if (vendor.hasState) View.VISIBLE else View.GONE
        }

        with(itemView) {
            // The accessibility state is set on the whole row and not on its child views.
            applyAccessibilityState(vendor.accessibility)
            setOnClickListener { callback.invoke() }
        }
    }
}
