/*
 * Holds one vendor record whose fields map to the JSON keys given in each SerializedName
 * annotation, with nested Namespaces and Url records. Keep annotations mark these classes to be
 * retained when shrinking.
 */
package io.didomi.sdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isIAB is the only constructor parameter without a default, so every caller must supply it. The
 * Java overloads that JvmOverloads generates can omit defaulted parameters but still take isIAB.
 */
@Keep
data class Vendor @JvmOverloads constructor(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("namespaces") val namespaces: Namespaces? = null,
    @SerializedName("policyUrl") val policyUrl: String? = null,
    @SerializedName("purposeIds") val purposeIds: List<String> = listOf(),
    @SerializedName("legIntPurposeIds") val legIntPurposeIds: List<String> = listOf(),
    @SerializedName("featureIds") val featureIds: List<String> = listOf(),
    @SerializedName("flexiblePurposeIds") val flexiblePurposeIds: List<String> = listOf(),
    @SerializedName("specialFeatureIds") val specialFeatureIds: List<String> = listOf(),
    @SerializedName("specialPurposeIds") val specialPurposeIds: List<String> = listOf(),
    @SerializedName("urls") val urls: List<Url>? = null,
    @SerializedName("isIAB") val isIAB: Boolean
) {

    ///// DERIVED PROPERTIES /////

    val privacyPolicyUrl: String?
        get() {
            // Returns only policyUrl, so it is null when that field is absent; the per-language
            // privacy links in urls are never consulted.
            return policyUrl
        }

    ///// NESTED DATACLASSES /////

    @Keep
    data class Namespaces(
        @SerializedName("iab2") var iab2: String? = null,
        @SerializedName("num") override var num: Int? = null
    ) : NumberHolder

    /**
     * Every field is nullable, so an entry that lacks langId, privacy or legIntClaim is still
     * kept, with null in each missing field.
     */
    @Keep
    data class Url(
        @SerializedName("langId") val langId: String? = null,
        @SerializedName("privacy") val privacy: String? = null,
        @SerializedName("legIntClaim") val legIntClaim: String? = null
    )
}
