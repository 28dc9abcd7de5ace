package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user saves the purpose choices
 */
@Keep
class PreferencesClickSaveChoicesEvent : Event
