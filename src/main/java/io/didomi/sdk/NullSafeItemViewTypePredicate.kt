/*
 * A variant of the header check that tolerates a missing or different adapter. It reports header
 * rows (view type 2) only when a TVPurposeDetailAdapter is attached.
 */
package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView

class NullSafeItemViewTypePredicate(val recyclerView: RecyclerView) : (Int) -> Boolean {

    override fun invoke(position: Int): Boolean {
        return isTitle(position)
    }

    private fun isTitle(position: Int): Boolean {
        // With no adapter, or one of another type, the safe cast gives null, so every position
        // counts as not a header.
        val adapter = recyclerView.adapter as? TVPurposeDetailAdapter
        // header rows have view type 2
        return adapter != null && adapter.getItemViewType(position) == 2
    }
}
