package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when an error occurs
 */
@Keep
class ErrorEvent(
    var errorMessage: String?,
    val errorType: ErrorType
) : Event
