package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user agrees on the notice
 */
@Keep
class NoticeClickAgreeEvent : Event
