package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the DCS signature fails
 */
@Keep
class DcsSignatureErrorEvent : Event
