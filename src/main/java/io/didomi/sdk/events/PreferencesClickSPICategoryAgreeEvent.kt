package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects agree to a category (SPI)
 */
@Keep
class PreferencesClickSPICategoryAgreeEvent(val categoryId: String) : Event
