package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects disagree to a vendor
 */
@Keep
class PreferencesClickVendorDisagreeEvent(val vendorId: String) : Event
