/*
 * Holds a disclaimer row and sets the disclaimer's accessibility text on its root view.
 */
package io.didomi.sdk

internal class DataProcessingDetailViewHolder(
    private val binding: TvPurposeDetailDisclaimerBinding
) :
    BindingViewHolder4(binding) {

    fun bindDisclaimer(disclaimer: UiItem.Disclaimer) {
        binding.root.setText(disclaimer.accessibility)
    }
}
