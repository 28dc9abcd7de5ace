package io.didomi.sdk.consent.model

import androidx.annotation.Keep
import e2.c_2

/**
 * Either collection may be null, so readers must handle absent choices.
 */
@Keep
internal data class ConsentChoices(
    @c_2("enabled")
    val enabled: Collection<String>?,
    @c_2("disabled")
    val disabled: Collection<String>?
)
