/*
 * Contract for a third-party integration with a name, an enabled flag, a dispatcher and consent
 * updates. The default onError logs a warning prefixed with the name and dispatches an
 * IntegrationErrorEvent.
 */
package io.didomi.sdk

import io.didomi.sdk.events.IntegrationErrorEvent

internal interface IntegrationErrorReporter {
    val name: String
    val isEnabled: Boolean
    val eventsRepository: EventDispatcher
    fun setEnabled(enabled: Boolean)
    fun updateConsent(signals: PrivacySignals, vendorsChooseEnabled: Boolean)

    fun onError(message: String, throwable: Throwable? = null) {
        Log.w("$name: $message", throwable)
        eventsRepository.dispatchEvent(IntegrationErrorEvent(name, message))
    }
}
