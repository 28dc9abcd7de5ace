/*
 * Extension helpers that tune how screen readers move through lists: an item delegate, a header
 * that scrolls the list to the top when focused, collection info that is hidden while the focused
 * row is active or expanded, and a routine that focuses the first matching row when touch
 * exploration is on. Scroll-then-focus work is posted so it runs after layout.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

internal fun RecyclerView.setupListAccessibility() {
    setAccessibilityDelegateCompat(RecyclerViewAccessibilityDelegate(this))
}

/**
 * When the header gets accessibility focus, a linear list is scrolled back to position 0 so the
 * first rows sit next to it; other layout managers are left alone.
 */
internal fun RecyclerView.setupHeaderAccessibility(headerView: View) {
    ViewCompat.setAccessibilityDelegate(headerView, object : AccessibilityDelegateCompat() {
        override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
            when (event.eventType) {
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                    val layoutManager = layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        layoutManager.scrollToPosition(0)
                    }
                }
            }
            return super.onRequestSendAccessibilityEvent(host, child, event)
        }
    })
}

internal fun RecyclerView.setupSelectionAccessibility(rowCount: Int) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        // Holds whether the last focused row was active or expanded; it drives both the refocus
        // below and the collection info.
        private var wasSelected: Boolean = false

        override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
            when (event.eventType) {
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                    val wasSelectedBefore = wasSelected

                    val childViewHolder = findContainingViewHolder(child)
                    val isActive = when (childViewHolder) {
                        is ThemedViewHolder -> {
                            childViewHolder.active
                        }
                        is ExpandableViewHolder -> {
                            childViewHolder.isExpanded
                        }
                        else -> null
                    }

                    // Rows that are neither a themed nor an expandable holder give null, which
                    // counts as not selected.
                    wasSelected = isActive == true

                    // Example: focus moves from an inactive row to an active one, so false becomes
                    // true and the event is resent, this time without the list position in the
                    // node info.
                    if (wasSelected != wasSelectedBefore) {
                        // Send the focus event again so that the updated node info is read
                        host.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                    }

                    (layoutManager as LinearLayoutManager).scrollToPosition(getChildAdapterPosition(child))
                }
            }
            return super.onRequestSendAccessibilityEvent(host, child, event)
        }

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            if (wasSelected) {
                // Clear collectionInfo when a selected item gets accessibility focus to
                // prevent it from being read as "Selected, x of y"
                info.setCollectionInfo(null)
            } else {
                // Otherwise the list reports rowCount rows in one column.
                info.setCollectionInfo(CollectionInfoCompat.obtain(rowCount, 1, true))
            }
        }
    })
}

@SuppressLint("AccessibilityFocus")
internal fun RecyclerView.scrollToMatchingItem(
    poster: (() -> Unit) -> Unit = { post(it) },
    isTitlePosition: (Int) -> Boolean
) {
    // Only execute if we are in touch exploration mode (i.e. using TalkBack)
    if (!context.isTouchExplorationEnabled2()) {
        return
    }

    poster {
        // Find the position of the title in the list
        val itemCount = adapter?.itemCount ?: 0
        if (itemCount == 0) {
            // Empty list, no title to focus
            return@poster
        }
        // Picks the first matching position, e.g. 2 when the predicate holds at 2 and 4 in a list
        // of 5; no match ends the work.
        val titleItemPosition = (0 until itemCount).firstOrNull {
            isTitlePosition(it)
        } ?: return@poster

        // Scroll to the title and get its view holder to focus it
        scrollToPosition(titleItemPosition)
        // Focusing is posted again because the view holder exists only after the scroll has laid
        // out the row.
        poster(FocusItemAction(this@scrollToMatchingItem, titleItemPosition))
    }
}
