package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user disagrees to all purposes
 */
@Keep
class PreferencesClickDisagreeToAllPurposesEvent : Event
