/*
 * Gson request body that pairs a request source with a user; @Keep keeps its names for
 * serialization.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class SyncRequest(
    @SerializedName("source") val source: RequestSource,
    @SerializedName("user") val user: RequestUser
)
