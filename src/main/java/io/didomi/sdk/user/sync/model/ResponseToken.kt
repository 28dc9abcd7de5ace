/*
 * Models the token in a sync response: the created and updated strings plus the nested
 * ResponseConsents. Every field is nullable and defaults to null.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class ResponseToken(
    @SerializedName("created")
    val created: String? = null,

    @SerializedName("updated")
    val updated: String? = null,

    @SerializedName("consents")
    val consents: ResponseConsents? = null
)
