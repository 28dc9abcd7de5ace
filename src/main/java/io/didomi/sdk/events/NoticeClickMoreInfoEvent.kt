package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user opens more info from the notice
 */
@Keep
class NoticeClickMoreInfoEvent : Event
