package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the notice is shown
 */
@Keep
class ShowNoticeEvent : Event
