package io.didomi.sdk

import androidx.core.view.isVisible

internal class UserInformationViewHolder(private val binding: UserInformationItemBinding) :
    BaseUserInformationViewHolder(binding) {

    fun bind(item: ListItem.ContentItem) {
        binding.titleText.text = item.label
        binding.textCtvUserInformationItemDescription.text = item.description
        // Accessibility text falls back to the visible description when no specific text is given.
        binding.textCtvUserInformationItemDescription.applyAccessibility(item.accessibilityDescription ?: item.description)
        binding.viewCtvUserInformationItemDivider.isVisible = item.showDivider
    }
}
