package io.didomi.sdk.models

import androidx.annotation.Keep

import e2.c_2

/**
 * Both values are nullable, so either key may be absent from the data.
 */
@Keep
data class AdditionalConsent(
    @c_2("positive") val positive: String?,
    @c_2("negative") val negative: String?
)
