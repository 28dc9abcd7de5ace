package io.didomi.sdk

import android.view.accessibility.AccessibilityNodeInfo

/**
 * Represents accessibility related properties of a view
 */

data class Accessibility(
    val label: String? = null,
    val actionDescription: String? = null,
    val stateDescription: String? = null,
    var announceState: Boolean = false,
    var announceStateLabel: String? = null,
    /**
     * [android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.getId]
     * Default to ACTION_CLICK
     */
    val actionId: Int = AccessibilityNodeInfo.ACTION_CLICK,
    val collectionItemPosition: Int? = null,
    val customClassName: AccessibilityRole? = null
)
