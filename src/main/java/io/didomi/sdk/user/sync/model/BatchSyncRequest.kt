/*
 * Gson-serialized batch sync request body: one source and regulation apply to every user in the
 * list.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BatchSyncRequest(
    @SerializedName("source")
    val source: RequestSource,

    @SerializedName("regulation")
    val regulation: String,

    @SerializedName("users")
    val users: List<BatchRequestUser>
)
