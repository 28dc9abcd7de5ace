package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user opens the sensitive personal information purposes from the notice
 */
@Keep
class NoticeClickViewSPIPurposesEvent : Event
