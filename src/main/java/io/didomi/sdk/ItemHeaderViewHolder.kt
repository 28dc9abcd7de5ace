/*
 * Binds a purpose category header row. The base themed binding runs first. Then the title and the
 * description each show only when their label is non-blank, styled with the preferences title or
 * description text style. Finally the row's collection info is cleared.
 */
package io.didomi.sdk

import android.view.View

internal class ItemHeaderViewHolder(
    private val binding: HeaderItemBinding,
    themeProvider: ConsentValueC
) : ThemedViewHolder(binding, themeProvider) {

    companion object

    fun bind(data: PurposeDisplayCategoryHeader) {
        super.bind(data)

        // Handle our views visibility
        binding.headerTitle.apply {
            // Both branches set visibility so a recycled holder never keeps the previous header's
            // state.
            if (data.titleLabel.isBlank()) {
                visibility = View.GONE
            } else {
                TextViewStyler.applyTextStyle(this, TextKey.PREFERENCES_TITLE, themeProvider)
                text = data.titleLabel
                visibility = View.VISIBLE
            }
        }

        binding.headerDescription.apply {
            if (data.descriptionLabel.isBlank()) {
                visibility = View.GONE
            } else {
                TextViewStyler.applyTextStyle(this, TextKey.PREFERENCES_DESCRIPTION, themeProvider)
                text = data.descriptionLabel
                visibility = View.VISIBLE
            }
        }

        itemView.clearCollectionInfo()
    }
}
