/*
 * Binds an item to a footer button: after the base binding, it passes the item's text to
 * applyConfig twice, applies the primary button theme, then sets the label.
 */
package io.didomi.sdk

class ButtonViewHolder(
    private val binding: HolderPurposeFooterBinding,
    themeProvider: ThemeProvider
) : BaseViewHolder(binding, themeProvider) {

    override fun bind(data: ItemData) {
        super.bind(data)

        binding.root.let { button ->
            with(button) {
                applyConfig(this, data.text, data.text)
                applyStyle(this, theme.primaryButtonTheme)
                text = data.text
            }
        }
    }

    companion object
}
