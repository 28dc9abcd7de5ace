package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the selected language cannot change
 */
@Keep
class LanguageUpdateFailedEvent(val reason: String) : Event
