package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the SDK is ready
 */
@Keep
class ReadyEvent : Event
