/*
 * Sets a section header's text and applies the same text for accessibility.
 */
package io.didomi.sdk

/**
 * Viewholder for section headers
 */
internal class SectionViewHolder3(
    private val binding: SectionBinding
) : BindingViewHolder6(binding) {

    fun bindSection(section: ListItem3.Section) {
        binding.root.apply {
            applyAccessibility(section.text)
            text = section.text
        }
    }
}
