/*
 * Binds a storage disclosure item's text and accessibility state to its row view.
 */
package io.didomi.sdk

internal class ItemViewHolder(private val binding: ItemBinding) : BindingViewHolder6(binding) {
    fun bind(item: ListItem3.SdkStorageDisclosureItem) {
        binding.text.setText(item.text)
        binding.root.applyAccessibilityState(item.accessibility)
    }
}
