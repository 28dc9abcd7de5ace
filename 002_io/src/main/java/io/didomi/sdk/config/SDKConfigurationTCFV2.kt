package io.didomi.sdk.config

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeatureModel

/**
 * Internal data structure used to parse config json file
 */
internal data class SDKConfigurationTCFV2(
    @SerializedName("purposesV2")
    private val purposesTCFV2: List<Purpose>? = emptyList(),
    @SerializedName("vendors")
    private val vendorsTCFV2: List<Vendor>? = emptyList(),
    @SerializedName("specialFeatures")
    private val specialFeaturesTCFV2: List<SpecialFeatureModel>? = emptyList(),
    @SerializedName("languages")
    private val languagesTCFV2: SDKConfiguration.Languages? = SDKConfiguration.Languages(),
    @SerializedName("gdprCountryCodes")
    private val gdprCountryCodesTCFV2: List<String>? = emptyList()
) : SDKConfiguration {

    /**
     * An explicit null in the JSON overrides the constructor default, so the getters map null to
     * empty values.
     */
    override val vendors: List<Vendor>
        get() = vendorsTCFV2.orEmpty()

    /**
     * Starts empty and is typed as mutable.
     */
    override val translations: MutableMap<String, String> = mutableMapOf()

    override val gdprCountryCodes: List<String>
        get() = gdprCountryCodesTCFV2.orEmpty()

    override val countryTranslations: MutableMap<String, String> = mutableMapOf()

    /**
     * Read from the specialFeatures key; null becomes an empty list.
     */
    override val specialFeatures: List<SpecialFeatureModel>
        get() = specialFeaturesTCFV2.orEmpty()

    override val languages: SDKConfiguration.Languages
        get() = languagesTCFV2 ?: SDKConfiguration.Languages()

    /**
     * Purposes come from the purposesV2 key, not from purposes.
     */
    override val purposes: List<Purpose>
        get() = purposesTCFV2.orEmpty()
}
