/*
 * Binds a content title as both the text and the root view's accessibility text.
 */
package io.didomi.sdk

internal class TitleViewHolder5(private val binding: TitleBinding) : BaseViewHolder(binding) {

    fun bindTitle(title: ContentItem2.Title) {
        AccessibilityHelper.applyAccessibility(binding.root, title.title)
        binding.titleText.text = title.title
    }
}
