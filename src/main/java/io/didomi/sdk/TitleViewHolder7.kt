/*
 * Shows a list title's text and applies the same text to the root for accessibility.
 */
package io.didomi.sdk

internal class TitleViewHolder7(
    private val binding: TitleBinding
) : BindingViewHolder6(binding) {

    fun bindTitle(title: ListItem3.Title) {
        AccessibilityHelper.applyAccessibility(binding.root, title.text)
        binding.title.text = title.text
    }
}
