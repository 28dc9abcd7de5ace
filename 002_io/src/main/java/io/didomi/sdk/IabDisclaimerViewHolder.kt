package io.didomi.sdk

import android.view.View
import io.didomi.sdk.TvVendorDetailItem.DisclaimerItem

internal class IabDisclaimerViewHolder(private val binding: TvVendorDetailDisclaimerBinding) : BaseViewHolder2(binding) {

    fun bind(disclaimer: DisclaimerItem) {
        binding.apply {
            title.text = disclaimer.title
            // GONE removes the IAB TCF tag from the layout entirely, instead of leaving empty
            // space.
            textCtvVendorDetailIabtcfTag.visibility = if (disclaimer.isIabTcfVendor) View.VISIBLE else View.GONE
            description.text = disclaimer.description
        }
    }
}
