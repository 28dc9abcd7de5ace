/*
 * Holds a Gson-parsed configuration in the TCF v1 layout and exposes it through SDKConfiguration.
 * The private parsed fields are nullable, because the JSON may leave them out or set them to null.
 * Each public getter therefore returns an empty list or a default Languages instead of null. Both
 * translation maps start empty and can be changed.
 */
package io.didomi.sdk.config

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeatureModel

/**
 * Internal data structure used to parse config json file
 */
internal data class SDKConfigurationTCFV1(
    @SerializedName("purposes")
    private val purposesTCFV1: List<Purpose>? = emptyList(),
    @SerializedName("vendors")
    private val vendorsTCFV1: List<Vendor>? = emptyList(),
    @SerializedName("languages")
    private val languagesTCFV1: SDKConfiguration.Languages? = SDKConfiguration.Languages(),
    @SerializedName("gdprCountryCodes")
    private val gdprCountryCodesTCFV1: List<String>? = emptyList()
) : SDKConfiguration {

    override val vendors: List<Vendor>
        get() = vendorsTCFV1.orEmpty()

    override val translations: MutableMap<String, String> = mutableMapOf()

    override val gdprCountryCodes: List<String>
        get() = gdprCountryCodesTCFV1.orEmpty()

    /**
     * This layout carries no special features, so the list is always empty.
     */
    override val specialFeatures: List<SpecialFeatureModel>
        get() = emptyList()

    override val countryTranslations: MutableMap<String, String> = mutableMapOf()

    override val languages: SDKConfiguration.Languages
        get() = languagesTCFV1 ?: SDKConfiguration.Languages()

    override val purposes: List<Purpose>
        get() = purposesTCFV1.orEmpty()
}
