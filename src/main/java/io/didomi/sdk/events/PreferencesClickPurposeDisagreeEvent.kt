package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects disagree to a purpose
 */
@Keep
class PreferencesClickPurposeDisagreeEvent(val purposeId: String) : Event
