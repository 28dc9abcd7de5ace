package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import e2.c_2

@Keep
data class BatchRequestUser(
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
