/*
 * Declares the shape of a parsed SDK configuration: vendors, purposes, special features, GDPR
 * country codes, language settings and two mutable translation maps.
 */
package io.didomi.sdk.config

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeatureModel

/**
 * Interface for SDK configuration.
 * Implementations may be used to parse global JSON configuration files.
 */
internal interface SDKConfiguration {

    val vendors: List<Vendor>

    val purposes: List<Purpose>

    val specialFeatures: List<SpecialFeatureModel>

    val gdprCountryCodes: List<String>

    val languages: Languages

    val translations: MutableMap<String, String>

    val countryTranslations: MutableMap<String, String>

    /**
     * Gson maps the JSON keys onto these fields. Built with no arguments, it has no available
     * languages, "en" as the default language and no default countries.
     */
    data class Languages(
        @SerializedName("available")
        val available: Set<String> = emptySet(),
        @SerializedName("default")
        val defaultLanguage: String = "en",
        @SerializedName("defaultCountries")
        val defaultCountries: Map<String, String> = emptyMap()
    )
}
