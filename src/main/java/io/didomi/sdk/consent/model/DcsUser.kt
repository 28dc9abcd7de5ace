/*
 * Gson-mapped user record sent as dcs_user in DcsSignatureRequest; id, algorithm and sid are
 * required, while the other four fields may be null.
 */
package io.didomi.sdk.consent.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models here, this class is public rather than internal.
 */
@Keep
data class DcsUser(
    @SerializedName("id")
    val id: String,
    @SerializedName("algorithm")
    val algorithm: String,
    @SerializedName("sid")
    val secretId: String,
    @SerializedName("digest")
    val digest: String?,
    @SerializedName("salt")
    val salt: String?,
    @SerializedName("exp")
    val expiration: Long?,
    @SerializedName("iv")
    val initializationVector: String?
)
