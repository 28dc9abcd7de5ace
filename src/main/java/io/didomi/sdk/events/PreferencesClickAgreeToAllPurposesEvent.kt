package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user agrees to all purposes
 */
@Keep
class PreferencesClickAgreeToAllPurposesEvent : Event
