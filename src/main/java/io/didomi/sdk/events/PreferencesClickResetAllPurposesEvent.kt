package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user resets all purposes
 */
@Keep
class PreferencesClickResetAllPurposesEvent : Event
