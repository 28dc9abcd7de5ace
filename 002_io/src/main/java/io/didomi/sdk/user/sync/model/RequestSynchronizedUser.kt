package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import e2.c_2

/**
 * Kept from code shrinking so its fields survive minification; only organizationUserId is
 * non-null, and every other field may be null.
 */
@Keep
internal data class RequestSynchronizedUser(
    @c_2("organization_user_id")
    val organizationUserId: String,
    @c_2("organization_user_id_algorithm")
    val organizationUserIdAlgorithm: String?,
    @c_2("organization_user_id_sid")
    val organizationUserIdSid: String?,
    @c_2("organization_user_id_salt")
    val organizationUserIdSalt: String?,
    @c_2("organization_user_id_digest")
    val organizationUserIdDigest: String?,
    @c_2("organization_user_id_exp")
    val organizationUserIdExp: Long?,
    @c_2("organization_user_id_iv")
    val organizationUserIdIv: String?
)
