/*
 * Describes the user who triggered an API event, such as the vendor UI actions, whose user field
 * has this type. Gson maps each property to the snake_case JSON key given in its @SerializedName,
 * so renaming a Kotlin property leaves the JSON unchanged.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.consent.model.DcsUser

@Keep
data class User(
    @SerializedName("id") val id: String?,
    @SerializedName("id_type") val idType: String,
    @SerializedName("country") val country: String?,
    @SerializedName("agent") val agent: String,
    @SerializedName("token") val token: Token,
    @SerializedName("organization_user_id") val organizationUserId: String?,
    @SerializedName("organization_user_id_algorithm") val organizationUserIdAlgorithm: String?,
    @SerializedName("organization_user_id_sid") val organizationUserIdSid: String?,
    @SerializedName("organization_user_id_salt") val organizationUserIdSalt: String?,
    @SerializedName("organization_user_id_digest") val organizationUserIdDigest: String?,
    @SerializedName("organization_user_id_exp") val organizationUserIdExp: Long?,
    @SerializedName("organization_user_id_iv") val organizationUserIdIv: String?,
    @SerializedName("tcfcs") val tcfConsentString: String?,
    @SerializedName("tcfv") val tcfVersion: Int?,
    @SerializedName("ac") val additionalConsent: String?,
    @SerializedName("regs") val regs: Set<String>,
    @SerializedName("dcs") val dcs: String?,
    @SerializedName("dcs_user") val dcsUser: DcsUser?
)
