package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects disagree to a category (SPI)
 */
@Keep
class PreferencesClickSPICategoryDisagreeEvent(val categoryId: String) : Event
