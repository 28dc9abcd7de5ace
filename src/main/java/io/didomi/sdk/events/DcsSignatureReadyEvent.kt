package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the DCS signature is ready
 */
@Keep
class DcsSignatureReadyEvent : Event
