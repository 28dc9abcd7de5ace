/*
 * Runs as a no-argument function that moves both input focus and accessibility focus to the row at
 * a fixed adapter position, doing nothing when that row has no bound view holder, e.g. when it is
 * scrolled out.
 */
package io.didomi.sdk

import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView

internal class FocusItemAction(
    private val recyclerView: RecyclerView,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        focusItem()
    }

    private fun focusItem() {
        recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.let {
            // Move the focus and the accessibility focus to the item
            it.requestFocus()
            it.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
            it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
