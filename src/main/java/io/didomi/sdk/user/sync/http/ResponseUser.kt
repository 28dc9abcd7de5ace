/*
 * Response user wrapping the token that carries any returned consents.
 */
package io.didomi.sdk.user.sync.http

import com.google.gson.annotations.SerializedName

internal data class ResponseUser(
    @SerializedName("token") val token: ResponseToken?
)
