package io.didomi.sdk

import android.view.View

internal class IabDisclaimerViewHolder(private val binding: TvVendorDetailDisclaimerBinding) : BaseViewHolder(binding) {

    fun bind(disclaimer: ListItem2.Disclaimer) {
        binding.apply {
            // The disclaimer item carries its text only (the vendor's name and IAB tag are the title row's), so the
            // title and the tag are removed from the layout.
            textCtvVendorDetailDisclaimerTitle.visibility = View.GONE
            textCtvVendorDetailIabtcfTag.visibility = View.GONE
            textCtvVendorDetailDisclaimerDescription.text = disclaimer.label
        }
    }
}
