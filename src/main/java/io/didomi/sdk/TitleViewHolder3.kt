/*
 * Shows a title item's text, and uses the same text for accessibility on the row root.
 */
package io.didomi.sdk

internal class TitleViewHolder3(private val binding: TitleItemBinding) : BindingViewHolder(binding) {

    fun bindTitle(title: ListItem5.Title) {
        AccessibilityHelper.applyAccessibility(binding.root, title.text)
        binding.text.text = title.text
    }
}
