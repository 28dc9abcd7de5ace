/*
 * Holds one vendor record that Gson fills from JSON by each property's serialized name, with list
 * fields also accepting an alternate key such as "purposes" for "purposeIds". Fields marked
 * @Transient are skipped by Gson and keep their defaults until other code assigns them. Derived
 * getters answer three questions from the parsed data: whether the vendor belongs to IAB, whether
 * its device storage disclosure is complete, and whether any of its URLs carries a legitimate
 * interest claim.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.PurposeBase
import io.didomi.sdk.Vendor

@Keep
internal data class InternalVendor(
    @SerializedName("id") var id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("policyUrl") val privacyPolicyUrl: String? = null,
    @SerializedName("namespace") var namespace: String = "",
    @SerializedName("namespaces") override var namespaces: Vendor.Namespaces? = null,
    @SerializedName(value = "purposeIds", alternate = ["purposes"]) var purposeIds: List<String?> = ArrayList(),
    @SerializedName(value = "legIntPurposeIds", alternate = ["legIntPurposes"]) var legIntPurposeIds: List<String?> = ArrayList(),
    @SerializedName("iabId") var iabId: String? = null,
    @SerializedName(value = "flexiblePurposeIds", alternate = ["flexiblePurposes"]) var flexiblePurposeIds: List<String> = emptyList(),
    @SerializedName(value = "specialPurposeIds", alternate = ["specialPurposes"]) val specialPurposeIds: List<String> = emptyList(),
    @SerializedName(value = "featureIds", alternate = ["features"]) val featureIds: List<String> = emptyList(),
    @SerializedName(value = "specialFeatureIds", alternate = ["specialFeatures"]) var specialFeatureIds: List<String> = emptyList(),
    @SerializedName("cookieMaxAgeSeconds") val cookieMaxAgeSeconds: Long? = null,
    @SerializedName("usesNonCookieAccess") val usesNonCookieAccess: Boolean = false,
    @SerializedName("deviceStorageDisclosureUrl") val deviceStorageDisclosureUrl: String? = null,
    @SerializedName("dataDeclaration") val dataDeclaration: Set<String>? = null,
    @SerializedName("dataRetention") val dataRetention: DataRetention? = null,
    @SerializedName("urls") val urls: List<Vendor.Url>? = null,
    @SerializedName("didomiId") val didomiId: String? = null,
    @SerializedName("deletedDate") val deletedDate: String? = null,
    // Not read from JSON
    @Transient var essentialPurposeIds: MutableList<String> = ArrayList(),
    @Transient var isFirstParty: Boolean = false,
    // From the IAB vendor list (VendorMapper)
    @Transient val description: String = "",
    @Transient val isExpired: Boolean = false,
    @Transient val notes: String? = null,
    @Transient val legitimateInterestUrl: String? = null,
    @Transient val partnerIds: MutableList<String> = ArrayList()
) : PurposeBase {
    /**
     * Return if the vendor is part of IAB
     */
    val isIabVendor: Boolean get() {
        // Either marker is enough: a vendor whose namespace is "" but whose namespaces object has
        // a non-null iab2 entry still counts as IAB.
        return namespace == "iab" || namespaces?.iab2 != null
    }

    // Parsed retention data, with a single stdRetention value and two optional maps from string
    // keys to Int values.
    internal data class DataRetention(
        @SerializedName("stdRetention") val stdRetention: Int? = null,
        @SerializedName("purposes") val purposes: Map<String, Int>? = null,
        @SerializedName("specialPurposes") val specialPurposes: Map<String, Int>? = null
    )

    // Transient, so it is never parsed and stays null until other code assigns it.
    @Transient
    var deviceStorageDisclosures: DeviceStorageDisclosures? = null

    // Without a disclosure URL there is nothing to load, so the disclosure counts as complete
    @Transient
    var isDeviceStorageDisclosureComplete = false
        get() = deviceStorageDisclosureUrl == null || field

    // Computed on each read, with no cached value.
    val hasLegIntClaim: Boolean
        get() {
            // A null urls list skips the loop and falls through to false.
            urls?.let {
                for (url in it) {
                    // A blank claim such as "  " counts as absent, and the loop stops at the first
                    // non-blank claim.
                    if (!url.legIntClaim.isNullOrBlank()) {
                        return true
                    }
                }
            }
            // Reached for a null list, an empty list, or a list whose claims are all null or
            // blank.
            return false
        }
}
