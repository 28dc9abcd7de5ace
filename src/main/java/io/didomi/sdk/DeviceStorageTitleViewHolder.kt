/*
 * Binds a device storage disclosure title row, showing its divider only when the item asks for one
 * and setting its title text.
 */
package io.didomi.sdk

import android.view.View

internal class DeviceStorageTitleViewHolder(
    private val binding: DeviceStorageBinding
) : BindingViewHolder5(binding) {

    fun bindDeviceStorageTitle(deviceStorageDisclosureTitle: ListItem2.DeviceStorageDisclosureTitle) {
        binding.divider.visibility = if (deviceStorageDisclosureTitle.hasDivider) View.VISIBLE else View.GONE
        binding.title.text = deviceStorageDisclosureTitle.text
    }

}
