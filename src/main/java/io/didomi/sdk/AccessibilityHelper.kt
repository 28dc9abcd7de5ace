/*
 * Forwards each call to the View extension function with the same purpose, so callers can reach
 * those helpers through one object. It adds no logic of its own.
 */
package io.didomi.sdk

import android.view.View

/**
 * The accessibility helpers of ViewAccessibilityKt, for the callers that reach them through this
 * name.
 */
internal object AccessibilityHelper {
    fun applyAccessibilityState(view: View, accessibility: Accessibility) = view.applyAccessibilityState(accessibility)

    fun updateState(view: View, accessibility: Accessibility) = view.updateState(accessibility)

    fun clearCollectionInfo(view: View) = view.clearCollectionInfo()

    /**
     * actionDescription defaults to null, so a caller may pass only the label.
     */
    fun applyAccessibility(view: View, label: String?, actionDescription: String? = null) =
        view.applyAccessibilityCustom(label, actionDescription)

    fun announceForAccessibility(view: View, description: String?, stateDescription: String?) =
        view.forceAnnounceForAccessibility(description, stateDescription)
}
