/*
 * Puts a section title's text into the title view of a device storage row.
 */
package io.didomi.sdk

internal class TitleViewHolder6(private val binding: DeviceStorageBinding) : BaseViewHolder(binding) {
    fun setTitle(title: ListItem2.SectionTitle) {
        binding.textSectionTitle.text = title.text
    }
}
