package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects agree to a category
 */
@Keep
class PreferencesClickCategoryAgreeEvent(val categoryId: String) : Event
