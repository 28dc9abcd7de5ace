package io.didomi.sdk

internal class TextItemViewHolder(
    private val binding: TextItemBinding
) : BindingViewHolder(binding) {
    /**
     * Also applies the item's accessibility state to the whole row view.
     */
    fun bind(item: ListItem.AdditionalDataProcessingItem) {
        binding.text.text = item.text
        applyAccessibilityState(binding.root, item.accessibility)
    }
}
