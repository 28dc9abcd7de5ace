package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user saves the sensitive personal information choices
 */
@Keep
class PreferencesClickSPIPurposeSaveChoicesEvent : Event
