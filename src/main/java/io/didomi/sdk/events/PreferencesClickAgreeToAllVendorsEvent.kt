package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user agrees to all vendors
 */
@Keep
class PreferencesClickAgreeToAllVendorsEvent : Event
