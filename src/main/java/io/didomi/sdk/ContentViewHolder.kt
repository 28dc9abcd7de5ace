package io.didomi.sdk

/**
 * The text block of the TV purpose vendors list (ItemsAdapter): the vendors' names.
 */
internal class ContentViewHolder(private val binding: TvPurposeVendorsContentBinding) : BaseViewHolder(binding) {

    fun bindContent(content: DetailListItem.Content) {
        binding.root.text = content.list
    }
}
