/*
 * Top-level user object parsed from a sync response, holding optional tcfcs and a nested
 * ResponseToken.
 */
package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class ResponseUser(
    @SerializedName("tcfcs")
    val tcfCs: String? = null,

    @SerializedName("token")
    val token: ResponseToken? = null
)
