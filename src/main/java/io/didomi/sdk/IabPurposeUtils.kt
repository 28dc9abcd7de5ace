package io.didomi.sdk

import io.didomi.sdk.models.InternalPurpose

/**
 * Maps a list of IAB ids to their counterpart internal ids using this [ConfigurationSource]
 * @return A new list with the matched internal ids from the provided [iabIds]
 */
internal fun ConfigurationSource.mapKnownIds(iabIds: List<String>?): List<String> {
    // Mappings are filled on first use; unknown IAB ids are dropped and null input gives an empty
    // list, e.g. ["1","99"] with only "1" known yields one id.
    ensureMappingsPopulated(this)
    return iabIds?.filter { countryLabels.containsKey(it) }
        ?.mapNotNull { countryLabels[it] }.orEmpty().toMutableList()
}

/**
 * Builds the IAB-to-internal and internal-to-IAB id mappings from the purposes when both are empty
 */
private fun ensureMappingsPopulated(configurationSource: ConfigurationSource) {
    // Build the dictionary of Purposes -> IAB Ids
    if (configurationSource.countryLabels.isEmpty() && configurationSource.languageLabels.isEmpty()) {
        // Purposes with a blank iabId are skipped; a repeated iabId overwrites the earlier
        // mapping.
        for (purpose in configurationSource.purposes.filter { !it.iabId.isNullOrBlank() }) {
            val iabId = purpose.iabId
            configurationSource.countryLabels[iabId!!] = purpose.id
            configurationSource.languageLabels[purpose.id] = iabId
        }
    }
}
