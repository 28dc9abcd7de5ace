/*
 * Binds one device storage disclosure item into its row. The title always gets the theme's title
 * style and text. The description is hidden when blank and otherwise styled and shown, and the
 * detail indicator is tinted with the dimmed color.
 */
package io.didomi.sdk

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class DisclosureItemViewHolder(
    private val binding: DisclosureItemBinding,
    private val themeProvider: ConsentValueC
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: DeviceStorageDisclosureItem) {
        binding.disclosureItemTitle.also { titleView ->
            TextViewStyler.applyTheme(titleView, themeProvider.shapeHelper.titleStyle)
            titleView.text = item.title
        }

        binding.disclosureItemDescription.apply {
            // Visibility is set in both branches because a recycled holder keeps whatever state
            // the previous item left.
            if (item.description.isBlank()) {
                visibility = View.GONE
            } else {
                TextViewStyler.applyTheme(this, themeProvider.shapeHelper.textTheme)
                text = item.description
                visibility = View.VISIBLE
            }
        }

        binding.disclosureItemDetailIndicator.setTint(themeProvider.dimmedColor)
    }
}
