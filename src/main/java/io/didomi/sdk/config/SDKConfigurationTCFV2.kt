/*
 * Holds a Gson-parsed configuration in the TCF v2 layout, with purposes read from the purposesV2
 * key, and exposes it through ConfigurationSource. The getters replace null parsed lists with
 * empty ones and a null languages object with a default one, so callers never receive null.
 */
package io.didomi.sdk.config

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.ConfigurationSource
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.models.SpecialFeature

/**
 * Internal data structure used to parse config json file
 */
internal data class SDKConfigurationTCFV2(
    @SerializedName("purposesV2")
    private val purposesTCFV2: List<InternalPurpose>? = emptyList(),
    @SerializedName("vendors")
    private val vendorsTCFV2: List<InternalVendor>? = emptyList(),
    @SerializedName("specialFeatures")
    private val specialFeaturesTCFV2: List<SpecialFeature>? = emptyList(),
    @SerializedName("languages")
    private val languagesTCFV2: ConfigurationSource.Languages? = ConfigurationSource.Languages(),
    @SerializedName("gdprCountryCodes")
    private val gdprCountryCodesTCFV2: List<String>? = emptyList()
) : ConfigurationSource {

    override val vendors: List<InternalVendor>
        get() = vendorsTCFV2.orEmpty()

    /**
     * The country and language label maps start empty and can be changed, so they can be filled
     * after construction.
     */
    override val countryLabels: MutableMap<String, String> = mutableMapOf()

    /**
     * This property has no override modifier, so it is not part of ConfigurationSource and can
     * only be reached through this class type.
     */
    val gdprCountryCodes: List<String>
        get() = gdprCountryCodesTCFV2.orEmpty()

    override val languageLabels: MutableMap<String, String> = mutableMapOf()

    override val specialFeatures: List<SpecialFeature>
        get() = specialFeaturesTCFV2.orEmpty()

    override val languages: ConfigurationSource.Languages
        get() = languagesTCFV2 ?: ConfigurationSource.Languages()

    override val purposes: List<InternalPurpose>
        get() = purposesTCFV2.orEmpty()
}
