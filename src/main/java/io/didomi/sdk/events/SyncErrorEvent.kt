package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when a synchronization operation failed
 */
@Keep
class SyncErrorEvent(var error: String? = null) : Event
