package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects agree to a purpose
 */
@Keep
class PreferencesClickPurposeAgreeEvent(val purposeId: String) : Event
