/*
 * Fills the title and subtitle and shows the IAB TCF tag only when item.isIAB is true; otherwise
 * GONE removes it from the layout.
 */
package io.didomi.sdk

import android.view.View

/**
 * Binds a [ListItem4.Title] to its view, [TvVendorAdditionalInfoTitleBinding]
 */
internal class VendorViewHolder3(private val binding: TvVendorAdditionalInfoTitleBinding) :
    BindingViewHolder7(binding) {
    fun bind(item: ListItem4.Title) {
        binding.title.text = item.title
        binding.textCtvVendorAdditionalInfoIabtcfTag.visibility = if (item.isIAB) View.VISIBLE else View.GONE
        binding.subtitle.text = item.subtitle
    }
}
