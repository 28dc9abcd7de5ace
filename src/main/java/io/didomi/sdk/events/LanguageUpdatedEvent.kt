package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the selected language changes
 */
@Keep
class LanguageUpdatedEvent(val languageCode: String) : Event
