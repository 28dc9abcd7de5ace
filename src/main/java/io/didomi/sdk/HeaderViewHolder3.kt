/*
 * Shows a header item's text by putting it on the bound root view.
 */
package io.didomi.sdk

internal class HeaderViewHolder3(private val binding: TvPurposeDataProcessingHeaderBinding) : BindingViewHolder6(
    binding
) {
    fun bind(header: ListItem3.AdditionalDataProcessingHeader) {
        binding.root.text = header.text
    }
}
