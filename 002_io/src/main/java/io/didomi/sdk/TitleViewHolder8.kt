package io.didomi.sdk

internal class TitleViewHolder8(private val binding: TvPurposeVendorsTitleBinding) : BindingViewHolder8(binding) {

    /**
     * The three texts are copied straight from the header item, without formatting.
     */
    fun bindTitle(title: DetailListItem.HeaderDetailItem) {
        binding.apply {
            titleText.text = title.title
            typeText.text = title.listDescription
            countText.text = title.vendorsCount
        }
    }
}
