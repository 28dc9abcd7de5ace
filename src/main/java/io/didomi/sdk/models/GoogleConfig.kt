/*
 * Holds Google settings read from JSON by Gson: an optional additional consent block.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GoogleConfig(
    @SerializedName("additionalConsent") val additionalConsent: AdditionalConsent?
)
