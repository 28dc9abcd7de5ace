/*
 * Decides whether a list position holds a header row by asking the attached TVPurposeDetailAdapter
 * for that position's view type. The purpose detail screen uses it to find sticky headers.
 */
package io.didomi.sdk

import androidx.recyclerview.widget.RecyclerView

class ItemViewTypePredicate(val recyclerView: RecyclerView) : (Int) -> Boolean {

    override fun invoke(position: Int): Boolean {
        return isTitle(position)
    }

    private fun isTitle(position: Int): Boolean {
        // The adapter must be a TVPurposeDetailAdapter at call time; if it is missing or of
        // another type, this cast throws.
        val adapter = recyclerView.adapter as TVPurposeDetailAdapter
        // header rows have view type 2
        return adapter.getItemViewType(position) == 2
    }
}
