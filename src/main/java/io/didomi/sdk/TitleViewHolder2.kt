/*
 * Shows the section title's accessibility text as the content of textTitle.
 */
package io.didomi.sdk

internal class TitleViewHolder2(
    private val binding: ItemSectionTitleBinding
) : BindingViewHolder4(binding) {

    fun bindTitle(title: ListItem4.SectionTitle) {
        binding.textTitle.setText(title.accessibility)
    }
}
