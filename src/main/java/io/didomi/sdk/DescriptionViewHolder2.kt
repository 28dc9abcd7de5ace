/*
 * Binds a vendor description item: the label is always set, and the description hides when blank.
 */
package io.didomi.sdk

import android.view.View

internal class DescriptionViewHolder2(private val binding: VendorAdditionalInfoDescriptionBinding) :
    BindingViewHolder7(binding) {

    fun bind(item: ListItem4.Description) {
        binding.run {
            labelText.text = item.title

            descriptionText.run {
                text = item.description
                // Null, empty or whitespace-only descriptions use GONE, so they take no space.
                visibility = if (item.description.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        }
    }
}
