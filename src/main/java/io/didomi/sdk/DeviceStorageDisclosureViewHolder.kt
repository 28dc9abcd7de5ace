/*
 * Binds one device storage disclosure row: it sets the row text and accessibility state and, on
 * tap, passes the disclosure index to the listener's onToggleConsent.
 */
package io.didomi.sdk

internal class DeviceStorageDisclosureViewHolder(private val deviceStorageBinding: ArrowLinkItemBinding) :
    BaseViewHolder(deviceStorageBinding) {

    fun bindDisclosure(
        deviceStorageDisclosure: ListItem2.DeviceStorageDisclosure,
        callback: VendorDetailAdapter.VendorDetailListener
    ) {

        deviceStorageBinding.text.text = deviceStorageDisclosure.text
        AccessibilityHelper.applyAccessibilityState(itemView, deviceStorageDisclosure.accessibility)
        itemView.setOnClickListener {
            callback.onToggleConsent(deviceStorageDisclosure.index)
        }
    }
}
