package io.didomi.sdk.models

import androidx.annotation.Keep
import e2.SerializedName

/**
 * additionalConsent is nullable, so callers must handle a config without it.
 */
@Keep
internal data class GoogleConfig(
    @SerializedName("additionalConsent") val additionalConsent: AdditionalConsent?
)
