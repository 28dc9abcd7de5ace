/*
 * Fills a bulk purpose row's title, status and accessibility state from a ListItem3.Bulk, and
 * routes row clicks to the caller's callback through invokeCallback.
 */
package io.didomi.sdk

import android.view.View

internal class BulkViewHolder2(
    private val binding: TvPurposeBulkHolderBinding
) : BindingViewHolder(binding) {

    fun bind(bulk: ListItem3.Bulk, callback: (Boolean) -> Unit) {
        with(binding) {
            title.text = bulk.title
            status.text = bulk.status
            itemView.applyAccessibilityState(bulk.accessibility)
            // The listener captures this bulk, so the reported value reflects isChecked as it was
            // when bind was last called.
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
        callback: (Boolean) -> Unit,
        bulk: ListItem3.Bulk,
        view: View
    ) {
        // Reports the requested state, the inverse of the current one; the holder never flips
        // bulk.isChecked itself.
        callback(!bulk.isChecked)
    }
}
