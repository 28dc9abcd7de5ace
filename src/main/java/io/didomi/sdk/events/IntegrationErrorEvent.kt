package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when an integration error occurs
 */
@Keep
class IntegrationErrorEvent(
    val integrationName: String,
    val reason: String
) : Event
