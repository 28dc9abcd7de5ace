/*
 * Wraps an SDK failure with its ErrorType, prefixing the message, and converts it back into an
 * ErrorEvent.
 */
package io.didomi.sdk

import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.ErrorType

internal class DidomiException(
    private val errorMessage: String, private val type: ErrorType, cause: Exception? = null
) : Exception("Didomi Error : $errorMessage", cause) {

    fun toErrorEvent(): ErrorEvent {
        return ErrorEvent(errorMessage, type)
    }

}
