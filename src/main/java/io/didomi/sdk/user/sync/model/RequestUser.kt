/*
 * Describes the JSON body of a user sync request, which is serialized with Gson: the user id, an
 * organization user id with optional algorithm, sid, salt, digest, exp and iv values, the agent, a
 * nested RequestToken, the optional tcfcs and tcfv values, last sync and a set of regs. Only
 * synchronizedUsers has a default value, which is null.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from stripping or renaming these fields, which Gson reaches by reflection.
 * SerializedName fixes the JSON keys.
 */
@Keep
internal data class RequestUser(
    @SerializedName("id")
    val id: String,

    @SerializedName("organization_user_id")
    val organizationUserId: String,

    @SerializedName("organization_user_id_algorithm")
    val organizationUserIdAlgorithm: String?,

    @SerializedName("organization_user_id_sid")
    val organizationUserIdSid: String?,

    @SerializedName("organization_user_id_salt")
    val organizationUserIdSalt: String?,

    @SerializedName("organization_user_id_digest")
    val organizationUserIdDigest: String?,

    @SerializedName("organization_user_id_exp")
    val organizationUserIdExp: Long?,

    @SerializedName("organization_user_id_iv")
    val organizationUserIdIv: String?,

    @SerializedName("synchronized_users")
    val synchronizedUsers: List<RequestSynchronizedUser>? = null,

    @SerializedName("agent")
    val agent: String,

    @SerializedName("token")
    val token: RequestToken,

    @SerializedName("tcfcs")
    val tcfcs: String?,

    @SerializedName("tcfv")
    val tcfv: Int?,

    @SerializedName("last_sync")
    val lastSync: String?,

    @SerializedName("regs")
    val regs: Set<String>
)
