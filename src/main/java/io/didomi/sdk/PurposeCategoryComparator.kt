package io.didomi.sdk

import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.purpose.common.model.PurposeCategory

import java.util.Comparator

/**
 * A comparator to sort purposes by their position within categories
 */
internal class PurposeCategoryComparator(private val categories: List<PurposeCategory>) : Comparator<InternalPurpose> {

    /**
     * Purposes that no category references sort after all referenced ones. Two unreferenced
     * purposes compare as equal.
     */
    override fun compare(purpose1: InternalPurpose, purpose2: InternalPurpose): Int {
        // Index of the last category referencing each purpose, Int.MAX_VALUE if there is none
        var indexFirst = Int.MAX_VALUE
        var indexSecond = Int.MAX_VALUE
        categories.forEachIndexed { index, category ->
            if (purpose1.id == category.purposeId) {
                indexFirst = index
            }
            if (purpose2.id == category.purposeId) {
                indexSecond = index
            }
        }

        // compareTo is used instead of subtraction because 0 minus Int.MAX_VALUE and similar
        // differences could overflow.
        return indexFirst.compareTo(indexSecond)
    }
}
