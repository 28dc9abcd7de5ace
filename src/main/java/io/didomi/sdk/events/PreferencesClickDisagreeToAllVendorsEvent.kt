package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user disagrees to all vendors
 */
@Keep
class PreferencesClickDisagreeToAllVendorsEvent : Event
