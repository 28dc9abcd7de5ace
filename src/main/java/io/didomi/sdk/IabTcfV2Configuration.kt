/*
 * Holds an IAB TCF v2 vendor list as deserialized by Gson and exposes it through VendorsState.
 * Each JSON key lands in a nullable raw property, and lazy overrides turn those into non-null
 * values on first read with fallbacks: version 0, empty maps, policy version 2, and vendors
 * converted by toInternalVendor. equals, hashCode and toString are written by hand over the raw
 * constructor values only, so derived lazy values and vendorCount never affect equality, hashing
 * or printing.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.InternalVendor
import java.util.Date

internal data class IabTcfV2Configuration(
    @SerializedName("vendorListVersion")
    private val vendorListVersion: Int? = null,
    @SerializedName("lastUpdated")
    override val lastUpdated: String? = null,
    @SerializedName("features")
    private val featuresRaw: Map<String, PurposeConfig>? = null,
    @SerializedName("purposes")
    val purposesRaw: Map<String, PurposeConfig>? = null,
    @SerializedName("specialFeatures")
    val specialFeaturesRaw: Map<String, PurposeConfig>? = null,
    @SerializedName("vendors")
    private val vendorsRaw: Map<String, VendorModel>? = null,
    @SerializedName("specialPurposes")
    private val specialPurposesRaw: Map<String, PurposeConfig>? = null,
    @SerializedName("dataCategories")
    private val dataCategoriesRaw: Map<String, PurposeConfig>? = null,
    @SerializedName("tcfPolicyVersion")
    private val tcfPolicyVersionRaw: Int? = null
) : VendorsState {

    /**
     * The cast makes the call resolve through the VendorsState type rather than this private
     * property; a null result falls back to Date(0), the epoch.
     */
    private val lastUpdatedDate: Date by lazy {
        (this as VendorsState).lastUpdatedDate ?: Date(0)
    }

    override val version: Int by lazy {
        vendorListVersion ?: 0
    }

    /**
     * Converted once on first read; a missing vendors key yields an empty map, and the JSON keys
     * are kept unchanged.
     */
    override val vendors: Map<String, InternalVendor> by lazy {
        vendorsRaw?.mapValues {
            it.value.toInternalVendor()
        }.orEmpty()
    }

    override val purposes: Map<String, PurposeConfig> by lazy {
        purposesRaw.orEmpty()
    }

    override val specialPurposes: Map<String, PurposeConfig> by lazy {
        specialPurposesRaw.orEmpty()
    }

    override val features: Map<String, PurposeConfig> by lazy {
        featuresRaw.orEmpty()
    }

    override val dataCategories: Map<String, PurposeConfig> by lazy {
        dataCategoriesRaw.orEmpty()
    }

    /**
     * Mutable and starting at 0; it is declared outside the constructor and is left out of equals,
     * hashCode and toString.
     */
    override var vendorCount: Int = 0

    override val specialFeatures: Map<String, PurposeConfig> by lazy {
        specialFeaturesRaw.orEmpty()
    }

    /**
     * A missing tcfPolicyVersion key is read as policy version 2.
     */
    override val tcfPolicyVersion: Int by lazy {
        tcfPolicyVersionRaw ?: 2
    }

    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        // Compares exactly the constructor properties that hashCode uses, so equal objects always
        // hash alike; map fields compare by content.
        if (this === other) return true
        if (other !is IabTcfV2Configuration) return false

        if (vendorListVersion != other.vendorListVersion) return false
        if (lastUpdated != other.lastUpdated) return false
        if (featuresRaw != other.featuresRaw) return false
        if (purposesRaw != other.purposesRaw) return false
        if (specialFeaturesRaw != other.specialFeaturesRaw) return false
        if (vendorsRaw != other.vendorsRaw) return false
        if (specialPurposesRaw != other.specialPurposesRaw) return false
        if (dataCategoriesRaw != other.dataCategoriesRaw) return false
        if (tcfPolicyVersionRaw != other.tcfPolicyVersionRaw) return false

        return true
    }

    override fun hashCode(): Int {
        // Chains each field with a multiplier of 31, with null counted as 0 and Int overflow
        // wrapping. Example: with only tcfPolicyVersionRaw = 2 set, every step before the last
        // stays 0, and the last gives 31 × 0 + 2 = 2.
        var result = vendorListVersion ?: 0
        result = 31 * result + (lastUpdated?.hashCode() ?: 0)
        result = 31 * result + (featuresRaw?.hashCode() ?: 0)
        result = 31 * result + (purposesRaw?.hashCode() ?: 0)
        result = 31 * result + (specialFeaturesRaw?.hashCode() ?: 0)
        result = 31 * result + (vendorsRaw?.hashCode() ?: 0)
        result = 31 * result + (specialPurposesRaw?.hashCode() ?: 0)
        result = 31 * result + (dataCategoriesRaw?.hashCode() ?: 0)
        result = 31 * result + (tcfPolicyVersionRaw ?: 0)
        return result
    }

    /**
     * Prints the raw values, not the lazy fallbacks, so a missing field shows as null rather than
     * as an empty map or a default number.
     */
    override fun toString(): String {
        return "IABConfigurationTCFV2(internalVersion=$vendorListVersion, lastUpdated=$lastUpdated, internalFeatures=$featuresRaw, configPurposes=$purposesRaw, internalSpecialFeatures=$specialFeaturesRaw, configVendors=$vendorsRaw, internalSpecialPurposes=$specialPurposesRaw, internalDataCategories=$dataCategoriesRaw, internalTcfPolicyVersion=$tcfPolicyVersionRaw)"
    }
}
