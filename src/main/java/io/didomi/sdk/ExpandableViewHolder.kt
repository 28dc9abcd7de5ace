/*
 * Base view holder keeping an expanded flag, copied from isSelectable in bindExpanded, and an
 * on-screen check based on the item's vertical position.
 */
package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal abstract class ExpandableViewHolder(
    protected val themeProvider: ConsentValueC,
    binding: ViewBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    private var _isExpanded = false

    val isExpanded: Boolean
        get() = _isExpanded

    fun bindExpanded(data: ListItem6) {
        _isExpanded = data.isSelectable
    }

    /**
     * Height 200: y 139 passes, 140 fails.
     */
    fun isVisibleOnScreen(): Boolean {
        // The item's top must lie above 70% of its own height
        return itemView.y < itemView.height * 0.7
    }
}
