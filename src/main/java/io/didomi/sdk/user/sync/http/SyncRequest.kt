/*
 * Top-level sync request body pairing source and user for Gson serialization.
 */
package io.didomi.sdk.user.sync.http

import com.google.gson.annotations.SerializedName

internal data class SyncRequest(
    @SerializedName("source") val source: RequestSource,
    @SerializedName("user") val user: SyncUser
)
