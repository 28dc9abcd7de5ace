package io.didomi.sdk

import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * A row of the purposes list with a toggle: its state, and what accessibility announces of it. The list
 * updates these rows in place (PurposeListAdapter.updateItems and the state updates).
 */
internal interface UpdatablePurposeItem : PurposeItem {
    var state: DidomiToggle.State
    val accessibilityStateActionDescription: List<String>
    val accessibilityStateDescription: List<String>
    var accessibilityAnnounceState: Boolean
}
