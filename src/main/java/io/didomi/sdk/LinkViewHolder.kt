/*
 * Binds an arrow-link item to a button row: it shows the link text, applies the link's
 * accessibility state and forwards every click to the adapter callback.
 */
package io.didomi.sdk

/**
 * A widget to render a contextual link
 */
internal class LinkViewHolder(
    private val binding: HolderTvPurposeDetailArrowLinkBinding
) : BindingViewHolder4(binding) {
    fun bind(callback: TvPurposeDetailAdapter.Callback, link: UiItem.ArrowLink) {
        binding.button.text = link.text
        itemView.applyAccessibilityState(link.accessibility)
        itemView.setOnClickListener {
            callback.onActionClicked()
        }
    }
}
