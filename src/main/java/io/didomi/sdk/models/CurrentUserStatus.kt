/*
 * Holds the user's consent status for each purpose and vendor, along with consent strings,
 * timestamps and the applicable regulation, and is serialized with Gson. The regulation enum field
 * is transient, so it is written out only through regulationString. shouldUserStatusBeCollected
 * combines the regulation, a collection flag and the age of the updated date to decide whether the
 * status should be collected again; the flag must be set before that method is called.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import io.didomi.sdk.DateHelper
import io.didomi.sdk.Regulation

@Keep
data class CurrentUserStatus(
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("created") val created: String = "",
    @SerializedName("updated") val updated: String = "",
    @SerializedName("consent_string") val consentString: String = "",
    @SerializedName("addtl_consent") val additionalConsent: String = "",
    @SerializedName("didomi_dcs") val didomiDcs: String = "",
    @SerializedName("gpp_string") val gppString: String = "",
    @Transient val regulation: Regulation = Regulation.NONE,
    @SerializedName("purposes") val purposes: Map<String, PurposeStatus> = mapOf(),
    @SerializedName("vendors") val vendors: Map<String, VendorStatus> = mapOf(),
) {

    /**
     * Regulation is NONE here, so once shouldBeCollected is set, shouldUserStatusBeCollected
     * returns false.
     */
    constructor(
        purposes: Map<String, PurposeStatus> = mapOf(),
        vendors: Map<String, VendorStatus> = mapOf()
    ) : this(
        purposes = purposes,
        vendors = vendors,
        userId = "",
        created = "",
        updated = "",
        consentString = "",
        additionalConsent = "",
        didomiDcs = "",
        regulation = Regulation.NONE,
        gppString = ""
    )

    /**
     * An unrecognized regulationString falls back to GDPR, which is also the default.
     */
    constructor(
        purposes: Map<String, PurposeStatus> = mapOf(),
        vendors: Map<String, VendorStatus> = mapOf(),
        userId: String = "",
        created: String = "",
        updated: String = "",
        consentString: String = "",
        additionalConsent: String = "",
        didomiDcs: String = "",
        regulationString: String = Regulation.GDPR.value,
        gppString: String = ""
    ) : this(
        purposes = purposes,
        vendors = vendors,
        userId = userId,
        created = created,
        updated = updated,
        consentString = consentString,
        additionalConsent = additionalConsent,
        didomiDcs = didomiDcs,
        regulation = Regulation.fromValue(regulationString) ?: Regulation.GDPR,
        gppString = gppString
    )

    /**
     * Computed from regulation at construction and used as the serialized form of the regulation.
     */
    @SerializedName("regulation")
    internal val regulationString: String = regulation.value

    @Keep
    data class PurposeStatus(
        val id: String,
        var enabled: Boolean = false
    )

    @Keep
    data class VendorStatus(
        val id: String,
        var enabled: Boolean = false
    )

    /**
     * Zero disables the age check, so collection is always required when a regulation applies.
     */
    @Transient
    internal var expirationInDays = 0

    /**
     * Null means the SDK has not set this flag, and shouldUserStatusBeCollected then throws.
     */
    @Transient
    internal var shouldBeCollected: Boolean? = null

    fun shouldUserStatusBeCollected(): Boolean {
        val forced = shouldBeCollected
            ?: throw IllegalStateException("`CurrentUserStatus.shouldUserStatusBeCollected()` is only available from objects created from the SDK")

        if (regulation == Regulation.NONE) {
            return false
        }

        // Example: with expirationInDays 30, a date updated 31 days ago gives 31 >= 30, so true,
        // while one updated 10 days ago gives false; an unparsable date, or a forced flag, returns
        // true.
        if (!forced && expirationInDays != 0) {
            DateHelper.parseIsoDate(updated)?.let { date ->
                return DateHelper.getDaysSince(date) >= expirationInDays
            }
        }
        return true
    }
}
