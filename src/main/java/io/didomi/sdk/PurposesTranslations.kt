/*
 * Holds five groups of translated purpose configuration keyed by id, filled by Gson from the JSON
 * keys named in the annotations. A key missing from the JSON leaves its field null, and the
 * matching getter then returns an empty map instead.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName

internal class PurposesTranslations(
    @SerializedName("purposes")
    private val configPurposes: Map<String, PurposeConfig>? = null,

    @SerializedName("specialPurposes")
    private val internalSpecialPurposes: Map<String, PurposeConfig>? = null,

    @SerializedName("features")
    private val internalFeatures: Map<String, PurposeConfig>? = null,

    @SerializedName("specialFeatures")
    private val internalSpecialFeatures: Map<String, PurposeConfig>? = null,

    @SerializedName("dataCategories")
    private val internalDataCategories: Map<String, PurposeConfig>? = null
) {
    /**
     * Each delegate runs once, on the first getter call, and returns the same map on later calls.
     */
    private val purposesLazy: Map<String, PurposeConfig> by lazy { configPurposes.orEmpty() }
    private val specialPurposesLazy: Map<String, PurposeConfig> by lazy { internalSpecialPurposes.orEmpty() }
    private val featuresLazy: Map<String, PurposeConfig> by lazy { internalFeatures.orEmpty() }
    private val specialFeaturesLazy: Map<String, PurposeConfig> by lazy { internalSpecialFeatures.orEmpty() }
    private val dataCategoriesLazy: Map<String, PurposeConfig> by lazy { internalDataCategories.orEmpty() }

    fun getSpecialPurposes(): Map<String, PurposeConfig> = specialPurposesLazy

    fun getFeatures(): Map<String, PurposeConfig> = featuresLazy

    fun getPurposes(): Map<String, PurposeConfig> = purposesLazy

    fun getSpecialFeatures(): Map<String, PurposeConfig> = specialFeaturesLazy

    fun getDataCategories(): Map<String, PurposeConfig> = dataCategoriesLazy

    /**
     * Compares the raw nullable fields, not the getter results, so an instance with a null map and
     * one with an empty map differ here even though their getters return equal maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposesTranslations) return false

        if (configPurposes != other.configPurposes) return false
        if (internalSpecialPurposes != other.internalSpecialPurposes) return false
        if (internalFeatures != other.internalFeatures) return false
        if (internalSpecialFeatures != other.internalSpecialFeatures) return false
        if (internalDataCategories != other.internalDataCategories) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, and multiplying by 31 before adding each next field makes the
        // result depend on field order, so swapping the features and special features maps usually
        // changes the hash.
        var result = configPurposes?.hashCode() ?: 0
        result = 31 * result + (internalSpecialPurposes?.hashCode() ?: 0)
        result = 31 * result + (internalFeatures?.hashCode() ?: 0)
        result = 31 * result + (internalSpecialFeatures?.hashCode() ?: 0)
        result = 31 * result + (internalDataCategories?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PurposesTranslations(" +
                "configPurposes=$configPurposes, " +
                "internalSpecialPurposes=$internalSpecialPurposes, " +
                "internalFeatures=$internalFeatures, " +
                "internalSpecialFeatures=$internalSpecialFeatures, " +
                "internalDataCategories=$internalDataCategories" +
                ")"
    }
}
