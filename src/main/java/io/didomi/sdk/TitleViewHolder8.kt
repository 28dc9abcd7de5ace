/*
 * Fills the title, list description and vendor count views of a purpose-vendors title row from one
 * DetailListItem.Title.
 */
package io.didomi.sdk

internal class TitleViewHolder8(private val binding: TvPurposeVendorsTitleBinding) : BaseViewHolder(binding) {

    fun bindTitle(title: DetailListItem.Title) {
        binding.apply {
            titleText.text = title.title
            typeText.text = title.listDescription
            countText.text = title.vendorsCount
        }
    }
}
