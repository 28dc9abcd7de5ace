/*
 * Gson model holding the positive and negative additional-consent strings, either of which may be
 * null.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AdditionalConsent(
    @SerializedName("positive") val positive: String?,
    @SerializedName("negative") val negative: String?
)
