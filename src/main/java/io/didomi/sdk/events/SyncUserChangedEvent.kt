package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the synchronized user changes
 */
@Keep
class SyncUserChangedEvent(val organizationUserId: String?) : Event
