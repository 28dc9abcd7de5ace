/*
 * Describes a configuration source that exposes vendors, special features, purposes, mutable
 * country and language label maps, and language settings. Languages maps JSON keys to fields
 * through Gson SerializedName annotations.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.models.SpecialFeature

internal interface ConfigurationSource {

    val vendors: List<InternalVendor>

    val specialFeatures: List<SpecialFeature>

    val purposes: List<InternalPurpose>

    val countryLabels: MutableMap<String, String>

    val languageLabels: MutableMap<String, String>

    val languages: Languages

    /**
     * When built through the Kotlin constructor, omitted arguments default to empty collections
     * and "en".
     */
    data class Languages(
        @SerializedName("available")
        val available: Set<String> = emptySet(),
        @SerializedName("default")
        val defaultLanguage: String = "en",
        @SerializedName("defaultCountries")
        val defaultCountries: Map<String, String> = emptyMap(),
        @SerializedName("supportedScripts")
        val supportedScripts: Map<String, Set<String>> = emptyMap(),
        @SerializedName("fallbackCodes")
        val fallbackCodes: Map<String, String> = emptyMap()
    )
}
