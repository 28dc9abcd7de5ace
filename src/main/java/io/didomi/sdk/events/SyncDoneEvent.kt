package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when a synchronization is done
 */
@Keep
class SyncDoneEvent(val organizationUserId: String?) : Event
