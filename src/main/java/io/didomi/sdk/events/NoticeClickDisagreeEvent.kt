package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user disagrees on the notice
 */
@Keep
class NoticeClickDisagreeEvent : Event
