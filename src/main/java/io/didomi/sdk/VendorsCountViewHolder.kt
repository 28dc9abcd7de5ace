/*
 * Binds a ContentItem2.VendorsCount item to its row, setting the title and button text and its
 * accessibility state, and reports focus and clicks to the adapter's callback.
 */
package io.didomi.sdk

internal class VendorsCountViewHolder(
    private val binding: TvPurposeAdditionalInfoVendorsCountBinding
) : BaseViewHolder(binding) {
    /**
     * Focus on the button and focus on the row root both report the same position, so the callback
     * learns of focus whichever view takes it; a click reports item.type.
     */
    fun bind(callback: TvPurposeInfoAdapter.Callback, pos: Int, item: ContentItem2.VendorsCount) {
        binding.title.text = item.title

        binding.button.let {
            it.applyAccessibilityState(item.accessibility)
            it.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    callback.onItemFocused(pos)
                }
            }
            it.setOnClickListener {
                callback.onPurposeSelected(item.type)
            }
            it.text = item.text
        }

        binding.root.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                callback.onItemFocused(pos)
            }
        }
    }
}
