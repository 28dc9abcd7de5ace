/*
 * Shows a vendor-detail disclaimer by putting its label into the text view at the binding root.
 */
package io.didomi.sdk

internal class DisclaimerViewHolder(
    private val binding: HolderTvVendorDetailDisclaimerBinding
) : BindingViewHolder5(binding) {

    fun bindDisclaimer(disclaimer: TvVendorDetailItem.Disclaimer) {
        binding.root.text = disclaimer.label
    }
}
