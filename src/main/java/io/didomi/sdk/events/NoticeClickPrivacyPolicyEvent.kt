package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when the user opens the privacy policy from the notice
 */
@Keep
class NoticeClickPrivacyPolicyEvent : Event
