/*
 * Sync reply read with Gson; both fields are nullable, so callers must handle a missing flag or
 * user.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class SyncResponse(
    @SerializedName("synced") val synced: Boolean? = false,
    @SerializedName("user") val user: ResponseUser? = null
)
