package io.didomi.sdk

import androidx.annotation.Keep

@Keep
data class Vendor @JvmOverloads constructor(
    @e2.c_2("id") val id: String = "",
    @e2.c_2("name") val name: String = "",
    @e2.c_2("namespaces") val namespaces: Namespaces? = null,
    @e2.c_2("policyUrl") val policyUrl: String? = null,
    @e2.c_2("purposeIds") val purposeIds: List<String> = listOf(),
    @e2.c_2("legIntPurposeIds") val legIntPurposeIds: List<String> = listOf(),
    @e2.c_2("featureIds") val featureIds: List<String> = listOf(),
    @e2.c_2("flexiblePurposeIds") val flexiblePurposeIds: List<String> = listOf(),
    @e2.c_2("specialFeatureIds") val specialFeatureIds: List<String> = listOf(),
    @e2.c_2("specialPurposeIds") val specialPurposeIds: List<String> = listOf(),
    @e2.c_2("urls") val urls: List<Url>? = null,
    @e2.c_2("isIAB") val isIAB: Boolean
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
        @e2.c_2("iab2") var iab2: String? = null,
        @e2.c_2("num") override var num: Int? = null
    ) : NumberHolder

    @Keep
    data class Url(
        @e2.c_2("langId") val langId: String? = null,
        @e2.c_2("privacy") val privacy: String? = null,
        @e2.c_2("legIntClaim") val legIntClaim: String? = null
    )
}
