package io.didomi.sdk.models

import androidx.annotation.Keep
import e2.c_2
import io.didomi.sdk.Regulation

/**
 * Every property has a default, so an all-empty status can be built with no arguments.
 */
@Keep
data class UserStatus(
    @c_2("purposes") val purposes: Purposes = Purposes(),
    @c_2("vendors") val vendors: Vendors = Vendors(),
    @c_2("user_id") val userId: String = "",
    @c_2("created") val created: String = "",
    @c_2("updated") val updated: String = "",
    @c_2("consent_string") val consentString: String = "",
    @c_2("addtl_consent") val additionalConsent: String = "",
    @c_2("didomi_dcs") val didomiDcs: String = "",
    @c_2("regulation") private val regulationString: String = Regulation.GDPR.value
) {

    /**
     * Computed once from regulationString at construction; transient, so only the string form is
     * serialized. The string defaults to the GDPR value.
     */
    @Transient
    val regulation = Regulation.fromString(regulationString)

    /**
     * Sets drop duplicate ids.
     */
    @Keep
    data class Ids(
        @c_2("disabled") val disabled: Set<String> = emptySet(),
        @c_2("enabled") val enabled: Set<String> = emptySet()
    )

    @Keep
    data class Purposes(
        @c_2("global") val global: Ids = Ids(),
        @c_2("consent") val consent: Ids = Ids(),
        @c_2("legitimate_interest") val legitimateInterest: Ids = Ids(),
        @c_2("essential") val essential: Set<String> = emptySet()
    )

    @Keep
    data class Vendors(
        @c_2("global") val global: Ids = Ids(),
        @c_2("global_consent") val globalConsent: Ids = Ids(),
        @c_2("global_li") val globalLegitimateInterest: Ids = Ids(),
        @c_2("consent") val consent: Ids = Ids(),
        @c_2("legitimate_interest") val legitimateInterest: Ids = Ids()
    )
}
