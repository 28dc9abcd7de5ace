package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user opens the purposes
 */
@Keep
class PreferencesClickViewPurposesEvent : Event
