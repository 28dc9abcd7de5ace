/*
 * Orders purposes by the index of the category whose purposeId equals each purpose's id, so a sort
 * follows the category list order.
 */
package io.didomi.sdk.purpose

import io.didomi.sdk.Purpose

class PurposeCategoryComparator(
    private val categories: List<PurposeCategory>
) : Comparator<Purpose> {

    override fun compare(purpose1: Purpose, purpose2: Purpose): Int {
        // Unmatched purposes keep Int.MAX_VALUE and sort last; with categories for [a, b], b (1)
        // precedes an unlisted one.
        var pos1 = Int.MAX_VALUE
        var pos2 = Int.MAX_VALUE

        // Position of each purpose within the categories list
        categories.forEachIndexed { index, category ->
            if (purpose1.id == category.purposeId) {
                pos1 = index
            } else if (purpose2.id == category.purposeId) {
                pos2 = index
            }
        }

        return pos1.compareTo(pos2)
    }
}
