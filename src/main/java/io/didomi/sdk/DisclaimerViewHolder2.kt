package io.didomi.sdk

import android.view.View

/*
 * View holder for a disclaimer item.
 */
internal class DisclaimerViewHolder2(
    private val binding: DisclaimerBinding
) : BaseViewHolder(binding) {

    /*
     * Bind a disclaimer item, showing the IAB tag only for IAB items
     */
    fun bind(disclaimer: ListItem2.Title) {
        binding.apply {
            textCtvVendorDetailTitle.text = disclaimer.title
            textCtvVendorDetailTitleIabtcfTag.apply {
                // GONE leaves no space for the tag. It is set on every bind because holders are
                // recycled.
                visibility = if (disclaimer.isIAB) View.VISIBLE else View.GONE
            }
        }
    }
}
