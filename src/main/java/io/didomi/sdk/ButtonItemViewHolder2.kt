/*
 * Shows an SdkIdentityInfo as an outlined button. The base class binds the item first, then the
 * button is styled from the theme's title style and labelled with id2.
 */
package io.didomi.sdk

internal class ButtonItemViewHolder2(
    private val binding: ButtonBinding,
    themeProvider: ConsentValueC
) : ThemedViewHolder(binding, themeProvider) {

    fun bind(data: SdkIdentityInfo) {
        super.bind(data)
        binding.root.apply {
            // The label is also what accessibility reads.
            AccessibilityHelper.applyAccessibility(this, data.id2)
            applyOutlinedButtonStyle(themeProvider.shapeHelper.titleStyle)
            text = data.id2
        }
    }

    companion object
}
