package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user agrees to all in the preferences
 */
@Keep
class PreferencesClickAgreeToAllEvent : Event
