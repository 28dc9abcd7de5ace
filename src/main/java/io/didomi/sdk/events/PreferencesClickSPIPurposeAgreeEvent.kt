package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects agree to a purpose (SPI)
 */
@Keep
class PreferencesClickSPIPurposeAgreeEvent(val purposeId: String) : Event
