/*
 * Binds a title item by putting its accessibility text into the title view.
 */
package io.didomi.sdk

internal class TitleViewHolder4(private val binding: ItemStatusSwitchBinding) : BindingViewHolder4(binding) {

    fun bindTitle(item: DisplayItem.Title) {
        binding.textTitle.text = item.accessibility
    }
}
