/*
 * Maps an error body from the sync service to a numeric code, a message and a name, all three
 * declared non-null.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class SyncError constructor(
    @SerializedName("code")
    val code: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("name")
    val name: String
)
