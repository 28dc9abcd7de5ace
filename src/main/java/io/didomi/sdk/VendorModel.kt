/*
 * Models one vendor as Gson reads it from JSON, with each property tied to a key by
 * SerializedName; purposes and legIntPurposes also accept an alternate key. Every constructor
 * parameter has a default, so Kotlin adds a no-argument constructor, and keys absent from the JSON
 * leave their property at its default, mostly null. Nested data classes hold the namespaces,
 * retention and per-language URL objects, and VendorType converts the raw type string.
 */
package io.didomi.sdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A vendor as the configuration and the IAB vendor list give it
 */
@Keep
data class VendorModel(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("policyUrl") val policyUrl: String? = null,
    @SerializedName(value = "purposeIds", alternate = ["purposes"]) val purposes: List<String>? = null,
    @SerializedName(value = "legIntPurposeIds", alternate = ["legIntPurposes"]) val legIntPurposes: List<String>? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("iabId") val iabId: String? = null,
    @SerializedName("namespaces") val namespaces: VendorNamespaces? = null,
    @SerializedName("specialPurposes") val specialPurposes: List<String>? = null,
    @SerializedName("flexiblePurposes") val flexiblePurposes: List<String>? = null,
    @SerializedName("specialFeatures") val specialFeatures: List<String>? = null,
    @SerializedName("features") val features: List<String>? = null,
    @SerializedName("cookieMaxAgeSeconds") val maxAgeSeconds: Long? = null,
    @SerializedName("isExpired") val isExpired: Boolean? = null,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("dataDeclaration") val dataCategories: Set<String>? = null,
    @SerializedName("dataRetention") val storage: VendorStorage? = null,
    @SerializedName("urls") val urls: List<VendorUrlSource>? = null,
    @SerializedName("legIntClaimUrl") val legitimateInterestUrl: String? = null,
    @SerializedName("deviceStorageDisclosureUrl") val deviceStorageUrl: String? = null,
    @SerializedName("extraIds") val extraIds: List<String>? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("page") val page: String? = null
) {
    // Holds the namespaces object: the iab2 entry goes to key and num goes to num.
    data class VendorNamespaces(
        @SerializedName("iab2") val key: String? = null,
        @SerializedName("num") val num: Int? = null
    )

    // Holds retention figures as the JSON gives them: a standard value plus maps from a purpose or
    // special purpose id to an integer.
    data class VendorStorage(
        @SerializedName("stdRetention") val stdRetention: Int? = null,
        @SerializedName("purposes") val purposes: Map<String, Int>? = null,
        @SerializedName("specialPurposes") val specialPurposes: Map<String, Int>? = null
    )

    // Holds one URL entry per language. The privacy key fills url and the legIntClaim key fills
    // label.
    data class VendorUrlSource(
        @SerializedName("langId") val language: String? = null,
        @SerializedName("privacy") val url: String? = null,
        @SerializedName("legIntClaim") val label: String? = null
    )

    /**
     * Who runs the vendor; an unknown or missing value is THIRD_PARTY
     */
    enum class VendorType(val value: String) {
        FIRST_PARTY("first-party"),
        THIRD_PARTY("third-party");

        companion object {
            /**
             * Matching is exact and case-sensitive over entries. For example, "first-party" gives
             * FIRST_PARTY, while "First-Party", "third-party" or null all give THIRD_PARTY.
             */
            fun fromValue(value: String?): VendorType = entries.firstOrNull { it.value == value } ?: THIRD_PARTY
        }
    }
}
