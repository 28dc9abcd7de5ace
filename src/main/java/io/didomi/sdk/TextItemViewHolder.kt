/*
 * Puts an additional data processing item's text and accessibility state on the text item's views.
 */
package io.didomi.sdk

internal class TextItemViewHolder(
    private val binding: TextItemBinding
) : BindingViewHolder(binding) {
    fun bind(item: ListItem3.AdditionalDataProcessingItem) {
        binding.text.text = item.text
        binding.root.applyAccessibilityState(item.accessibility)
    }
}
