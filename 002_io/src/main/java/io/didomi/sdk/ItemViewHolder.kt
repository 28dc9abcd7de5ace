package io.didomi.sdk

class ItemViewHolder(private val binding: ItemBinding) : BindingViewHolder<ListItem3.SdkStorageDisclosureItem, ItemBinding>(binding) {
    /**
     * Sets the text and reapplies the item's accessibility state on every bind.
     */
    override fun bind(item: ListItem3.SdkStorageDisclosureItem) {
        binding.text.setText(item.text)
        applyAccessibilityState(binding.root, item.accessibility)
    }
}
