/*
 * Binds a bulk row's title and status text and reports each click through the callback.
 */
package io.didomi.sdk

internal class BulkViewHolder(
    private val binding: TvVendorBulkHolderBinding
) : BindingViewHolder(binding) {

    fun bindBulk(
        bulk: ListItem5.Bulk,
        callback: (Boolean) -> Unit
    ) {
        binding.apply {
            this.title.text = bulk.title
            this.status.text = bulk.status
        }

        itemView.apply {
            applyAccessibilityState(bulk.accessibility)
            setOnClickListener {
                // Sends the inverse, so an unchecked item reports true.
                callback(!bulk.isChecked)
            }
        }
    }
}
