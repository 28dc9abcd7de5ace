/*
 * Turns touch exploration state into a cold Flow that emits the current value first, then each
 * change the listener reports, until collection stops.
 */
package io.didomi.sdk

import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun AccessibilityManager.isTouchExplorationEnabledFlow(): Flow<Boolean> = callbackFlow {
    val listener = AccessibilityManager.AccessibilityStateChangeListener { enabled ->
        trySend(enabled)
    }
    trySend(isTouchExplorationEnabled)
    addAccessibilityStateChangeListener(listener)
    awaitClose { removeAccessibilityStateChangeListener(listener) }
}
