/*
 * Holds a RecyclerView row's root view and theme, and on each bind records whether the given
 * purpose item is active.
 */
package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal abstract class ThemedViewHolder(
    binding: ViewBinding,
    protected val themeProvider: ConsentValueC
) : RecyclerView.ViewHolder(binding.root) {

    var active: Boolean = false
        private set

    fun bind(data: PurposeItem) {
        active = data.isActive()
    }
}
