package io.didomi.sdk.events

import androidx.annotation.Keep

/**
 * Event published when user selects disagree to a category
 */
@Keep
class PreferencesClickCategoryDisagreeEvent(val categoryId: String) : Event
