/*
 * Parsed sync reply; consents are read only when synced is false.
 */
package io.didomi.sdk.user.sync.http

import com.google.gson.annotations.SerializedName

internal data class SyncResponse(
    @SerializedName("synced") val synced: Boolean?,
    @SerializedName("user") val user: ResponseUser?
)
