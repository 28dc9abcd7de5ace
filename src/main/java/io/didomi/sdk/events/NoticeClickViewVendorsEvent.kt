package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user opens the vendors from the notice
 */
@Keep
class NoticeClickViewVendorsEvent : Event
