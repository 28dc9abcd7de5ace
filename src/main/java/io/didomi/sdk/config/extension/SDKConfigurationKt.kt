@file:JvmName("SDKConfigurationKt")

package io.didomi.sdk.config.extension

import io.didomi.sdk.Purpose
import io.didomi.sdk.config.SDKConfiguration

private fun addPurposeMappings(configuration: SDKConfiguration) {
    // Fill both purpose id maps from the purposes that have an IAB id, only when both maps are empty
    if (configuration.translations.isEmpty() && configuration.countryTranslations.isEmpty()) {
        val purposes = configuration.purposes.filter {
            it.iabId.isNullOrBlank().not()
        }
        purposes.forEach {
            configuration.translations[it.iabId as String] = it.id
            configuration.countryTranslations[it.id] = it.iabId as String
        }
    }
}

/**
 * The purpose maps are filled on first use. IAB ids with no mapping are dropped, so the result
 * keeps input order but may be shorter than the input.
 */
fun SDKConfiguration.toDidomiPurposeIds(iabPurposeIds: List<String>): List<String> {
    addPurposeMappings(this)

    return iabPurposeIds.filter {
        translations.containsKey(it)
    }.mapNotNull {
        translations[it]
    }
}
