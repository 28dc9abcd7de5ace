/*
 * Binds a storage disclosure row as a themed text button, taking label and accessibility text from
 * the data and the title style from the theme; any click triggers the callback's bulk action.
 */
package io.didomi.sdk

import android.view.View

internal class ButtonItemViewHolder(
    private val binding: PurposeSdkStorageDisclosureBinding,
    private val callback: PurposeListAdapter.PurposeListCallback,
    themeProvider: ThemeProvider
) : ThemedViewHolder(binding, themeProvider) {
    fun bind(data: PurposeDisplaySdkStorageDisclosure) {
        super.bind(data)
        binding.root.applyAccessibility(data.label, data.accessibilityLabel)
        binding.root.applyTextButtonStyle(themeProvider.shapeHelper.titleStyle)
        binding.root.text = data.label
        binding.root.setOnClickListener(::onButtonClick)
    }

    private fun onButtonClick(view: View) {
        callback.onBulkActionClicked()
    }
}
