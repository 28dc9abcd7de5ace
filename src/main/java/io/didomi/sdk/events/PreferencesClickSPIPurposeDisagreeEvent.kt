package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects disagree to a purpose (SPI)
 */
@Keep
class PreferencesClickSPIPurposeDisagreeEvent(val purposeId: String) : Event
