package io.didomi.sdk

import android.view.View

internal class BulkViewHolder(
    private val binding: TvPurposeBulkHolderBinding
) : BindingViewHolder(binding) {

    fun bind(bulk: ListItem.Bulk, callback: ToggleCallback) {
        with(binding) {
            title.text = bulk.title
            status.text = bulk.status
            applyAccessibilityState(itemView, bulk.accessibility)
            itemView.setOnClickListener {
                invokeCallback(
                    callback = callback,
                    bulk = bulk,
                    view = it
                )
            }
        }
    }

    private fun invokeCallback(
        callback: ToggleCallback,
        bulk: ListItem.Bulk,
        view: View
    ) {
        // Reports the requested state, the inverse of the current one; the holder never flips
        // bulk.isChecked itself.
        callback(!bulk.isChecked)
    }
}
