/*
 * Models a user's consent status as Gson-mapped JSON: purposes and vendors as enabled and disabled
 * ID sets, plus user ID, timestamps and several consent strings. The regulation is kept as raw
 * text and turned into a Regulation value once the object is built.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.Regulation

@Keep
data class UserStatus(
    @SerializedName("purposes") val purposes: Purposes = Purposes(),
    @SerializedName("vendors") val vendors: Vendors = Vendors(),
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("created") val created: String = "",
    @SerializedName("updated") val updated: String = "",
    @SerializedName("consent_string") val consentString: String = "",
    @SerializedName("addtl_consent") val additionalConsent: String = "",
    @SerializedName("didomi_dcs") val didomiDcs: String = "",
    @SerializedName("regulation") private val regulationString: String = Regulation.GDPR.value
) {

    @Transient
    val regulation = Regulation.fromValue(regulationString) ?: Regulation.GDPR

    /**
     * A pair of ID sets, enabled and disabled, both empty by default. Nothing here stops one ID
     * from being in both sets.
     */
    @Keep
    data class Ids(
        @SerializedName("disabled") val disabled: Set<String> = emptySet(),
        @SerializedName("enabled") val enabled: Set<String> = emptySet()
    )

    /**
     * Essential purposes are a plain set with no enabled or disabled split.
     */
    @Keep
    data class Purposes(
        @SerializedName("global") val global: Ids = Ids(),
        @SerializedName("consent") val consent: Ids = Ids(),
        @SerializedName("legitimate_interest") val legitimateInterest: Ids = Ids(),
        @SerializedName("essential") val essential: Set<String> = emptySet()
    )

    /**
     * Global, consent and legitimate-interest statuses each get their own enabled and disabled
     * sets, stored apart under separate JSON keys.
     */
    @Keep
    data class Vendors(
        @SerializedName("global") val global: Ids = Ids(),
        @SerializedName("global_consent") val globalConsent: Ids = Ids(),
        @SerializedName("global_li") val globalLegitimateInterest: Ids = Ids(),
        @SerializedName("consent") val consent: Ids = Ids(),
        @SerializedName("legitimate_interest") val legitimateInterest: Ids = Ids()
    )
}
