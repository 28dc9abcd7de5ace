/*
 * Translates IAB purpose IDs into registry purpose IDs, filling two lookup maps on first use from
 * the purposes that have a non-blank IAB ID.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalPurpose

internal fun PurposeRegistry.filterPurposeIds(standardPurposeIds: List<String>?): List<String> {
    fillPurposeMaps()
    // Null input gives an empty list, unknown IAB IDs are dropped and input order is kept.
    return (standardPurposeIds
        ?.filter {
            purposeIdsByIabId.containsKey(it)
        }?.map {
            purposeIdsByIabId[it]
        }
        ?.filterNotNull() ?: emptyList()).toMutableList()
}

private fun PurposeRegistry.fillPurposeMaps() {
    // Filled only while both maps are empty, and if two purposes share an IAB ID, the later one
    // wins in purposeIdsByIabId.
    if (purposeIdsByIabId.isEmpty() && iabIdsByPurposeId.isEmpty()) {
        // Take all purposes defined for IAB
        purposes
            .filter { !it.iabId.isNullOrBlank() }.forEach {
                // IAB ID can't be null at this point
                val iabId = it.iabId!!
                this.purposeIdsByIabId[iabId] = it.id
                this.iabIdsByPurposeId[it.id] = iabId
            }
    }
}
