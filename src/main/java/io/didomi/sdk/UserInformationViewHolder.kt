/*
 * Fills a user-information row from a content item: it sets the label and description, gives the
 * description an accessibility text (the item's accessibilityDescription, or the description
 * itself when that is null), and shows the divider only when the item asks for it.
 */
package io.didomi.sdk

import androidx.core.view.isVisible

internal class UserInformationViewHolder(private val binding: UserInformationItemBinding) :
    BindingViewHolder2(binding) {

    fun bind(item: UserInfoListItem.ContentItem) {
        binding.titleText.text = item.label
        binding.textCtvUserInformationItemDescription.text = item.description
        binding.textCtvUserInformationItemDescription.applyAccessibility(item.accessibilityDescription ?: item.description)
        binding.viewCtvUserInformationItemDivider.isVisible = item.showDivider
    }
}
