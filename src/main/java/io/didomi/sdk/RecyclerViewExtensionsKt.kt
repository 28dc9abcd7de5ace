/*
 * Reports whether a RecyclerView can no longer scroll down or up.
 */
package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView

internal fun RecyclerView.isAtBottom() = !canScrollVertically(1)
internal fun RecyclerView.isAtTop() = !canScrollVertically(-1)
