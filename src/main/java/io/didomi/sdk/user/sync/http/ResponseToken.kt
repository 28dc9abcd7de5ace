/*
 * Response token whose consents field stays null if the key is missing.
 */
package io.didomi.sdk.user.sync.http

import com.google.gson.annotations.SerializedName

internal data class ResponseToken(
    @SerializedName("consents") val consents: ResponseConsents?
)
