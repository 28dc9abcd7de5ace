package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the notice is hidden
 */
@Keep
class HideNoticeEvent : Event
