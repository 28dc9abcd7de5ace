package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects agree to a vendor
 */
@Keep
class PreferencesClickVendorAgreeEvent(val vendorId: String) : Event
