package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user saves the vendor choices
 */
@Keep
class PreferencesClickVendorSaveChoicesEvent : Event
