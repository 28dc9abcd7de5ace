package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user's consent changes
 */
@Keep
class ConsentChangedEvent : Event
