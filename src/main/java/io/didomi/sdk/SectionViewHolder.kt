/*
 * Binds a section heading by applying accessibility and the text from section.text to the text
 * view at the binding root.
 */
package io.didomi.sdk

internal class SectionViewHolder(
    private val binding: SectionBinding2
) : BindingViewHolder(binding) {

    fun bindSection(section: ListItem5.Section) {
        val sectionText = binding.root
        applyAccessibility(sectionText, section.text)
        sectionText.text = section.text
    }
}
