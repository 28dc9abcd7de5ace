package io.didomi.sdk

import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * Purpose bulk action that will be displayed to the user
 *
 * @property label the bulk action label to be displayed (grant/deny all)
 * @property accessibilityLabel the label to be displayed for accessibility
 * @property shouldHideToggle true if the toggle should be hidden, false otherwise
 * @property state the state of the toggle
 * @property accessibilityStateActionDescription list of label to be announced for the toggle current action
 * @property accessibilityStateDescription list of label to be announced for the toggle state
 * @property accessibilityAnnounceState true if the state should be announced when the user interacts with the toggle
 * @property accessibilityAnnounceStateLabel the label to be announced to give the toggle state
 */
internal data class PurposeDisplayBulkAction(
    val label: String,
    val accessibilityLabel: String?,
    val shouldHideToggle: Boolean = false,
    override var state: DidomiToggle.State,
    override val accessibilityStateActionDescription: List<String>,
    override val accessibilityStateDescription: List<String>,
    override var accessibilityAnnounceState: Boolean,
    val accessibilityAnnounceStateLabel: String?,
) : UpdatablePurposeItem {

    /**
     * Every bulk action item shares this fixed id, whatever its label or state.
     */
    override val id = -3L

    override val type = PurposeItem.ItemType.BulkAction
}
