/*
 * Renders one device-storage disclosure row. The title shows the disclosure label, a click reports
 * the disclosure id to the adapter callback, and releasing the D-pad right key triggers the same
 * click.
 */
package io.didomi.sdk

import android.view.KeyEvent
import android.view.View
import androidx.annotation.VisibleForTesting

internal class DeviceStorageViewHolder(
    private val binding: DataCategoryItemBinding
) : BaseViewHolder2(binding) {

    fun bindDeviceStorageDisclosure(
        deviceStorageDisclosure: DisclosureListItem.DeviceStorageDisclosure2,
        disclosureCallback: DisclosureAdapter.DisclosureCallback
    ) {
        binding.title.text = deviceStorageDisclosure.label

        itemView.apply {
            setOnClickListener { view ->
                disclosureCallback.onDisclosureClicked(deviceStorageDisclosure, view)
            }

            // Lets remote-control users open the disclosure with the right arrow as well as with
            // select.
            setOnKeyListener { _, keyCode, event -> onRightKey(keyCode, event) }
        }
    }

    companion object {

        @VisibleForTesting
        internal fun DisclosureAdapter.DisclosureCallback.onDisclosureClicked(
            disclosure: DisclosureListItem.DeviceStorageDisclosure2,
            view: View
        ) {
            onDeviceStorageDisclosureClicked(disclosure.id)
        }

        @VisibleForTesting
        internal fun View.onRightKey(keyCode: Int, event: KeyEvent): Boolean {
            // Only the key-up of DPAD_RIGHT is consumed; the key-down and every other key return
            // false, so default handling continues.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                callOnClick()
                return true
            }
            return false
        }
    }
}
