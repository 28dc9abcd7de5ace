/*
 * Source block of the sync request, serialized under the keys domain, key, version and type.
 */
package io.didomi.sdk.user.sync.http

import com.google.gson.annotations.SerializedName

internal data class RequestSource(
    @SerializedName("domain") val domain: String,
    @SerializedName("key") val key: String,
    @SerializedName("version") val version: String,
    @SerializedName("type") val type: String
)
