package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the preferences are shown
 */
@Keep
class ShowPreferencesEvent : Event
