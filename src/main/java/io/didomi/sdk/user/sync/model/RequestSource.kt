/*
 * Source block of a batch sync request, written by Gson; billable is the only nullable field, so
 * it alone may be absent.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestSource(
    @SerializedName("domain")
    val domain: String,

    @SerializedName("key")
    val key: String,

    @SerializedName("version")
    val version: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("billable")
    val billable: Boolean?
)
