/*
 * An immutable-looking purpose row model whose toggle state and announce flag can still be changed
 * after it is built. It implements UpdatablePurposeItem. equals, hashCode and toString are written
 * by hand over the same fourteen constructor properties, so two items built from identical values
 * compare as equal, for example when a list is checked for changes. The private isSelected flag is
 * not part of that comparison.
 */
package io.didomi.sdk

import io.didomi.sdk.view.mobile.DidomiToggle

internal class PurposeDisplayItem(
    override val id: Long,
    override val type: PurposeItem.ItemType,
    val dataId: String,
    val iconId: Int,
    val label: String,
    val labelEssential: String,
    val isEssential: Boolean,
    val hasTwoStates: Boolean,
    val accessibilityLabel: String,
    val accessibilityActionDescription: String,
    override var state: DidomiToggle.State,
    override val accessibilityStateActionDescription: List<String>,
    override val accessibilityStateDescription: List<String>,
    override var accessibilityAnnounceState: Boolean,
) : UpdatablePurposeItem {
    private var isSelected = false

    /**
     * Returns the private isSelected flag and not the toggle state.
     */
    override fun isActive(): Boolean = isSelected

    /**
     * Writes the same property that is exposed as an overridable var. It changes equality and the
     * hash from this point on.
     */
    fun setAnnounceState(announceState: Boolean) {
        accessibilityAnnounceState = announceState
    }

    /**
     * Compares every constructor property in order and stops at the first difference. The two List
     * properties compare element by element. isSelected is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PurposeDisplayItem) return false

        val that: PurposeDisplayItem = other

        if (this.id != that.id) return false
        if (this.type != that.type) return false
        if (this.dataId != that.dataId) return false
        if (this.iconId != that.iconId) return false
        if (this.label != that.label) return false
        if (this.labelEssential != that.labelEssential) return false
        if (this.isEssential != that.isEssential) return false
        if (this.hasTwoStates != that.hasTwoStates) return false
        if (this.accessibilityLabel != that.accessibilityLabel) return false
        if (this.accessibilityActionDescription != that.accessibilityActionDescription) return false
        if (this.state != that.state) return false
        if (this.accessibilityStateActionDescription != that.accessibilityStateActionDescription) return false
        if (this.accessibilityStateDescription != that.accessibilityStateDescription) return false
        if (this.accessibilityAnnounceState != that.accessibilityAnnounceState) return false

        return true
    }

    /**
     * Folds the same fields in the same order as equals with the usual multiplier of 31, so equal
     * items always hash alike. For example, after the first step result is 31 × 0 + id.hashCode().
     * state and accessibilityAnnounceState are mutable and take part in the hash, so an item
     * changed while it is stored in a hash-based collection can no longer be found there.
     */
    override fun hashCode(): Int {
        var result = 0

        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + dataId.hashCode()
        result = 31 * result + iconId.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + labelEssential.hashCode()
        result = 31 * result + isEssential.hashCode()
        result = 31 * result + hasTwoStates.hashCode()
        result = 31 * result + accessibilityLabel.hashCode()
        result = 31 * result + accessibilityActionDescription.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + accessibilityStateActionDescription.hashCode()
        result = 31 * result + accessibilityStateDescription.hashCode()
        result = 31 * result + accessibilityAnnounceState.hashCode()

        return result
    }

    /**
     * Lists the same fields as equals, in the same order, for logging.
     */
    override fun toString(): String {
        return "PurposeDisplayItem(" +
            "id=$id, " +
            "type=$type, " +
            "dataId=$dataId, " +
            "iconId=$iconId, " +
            "label=$label, " +
            "labelEssential=$labelEssential, " +
            "isEssential=$isEssential, " +
            "hasTwoStates=$hasTwoStates, " +
            "accessibilityLabel=$accessibilityLabel, " +
            "accessibilityActionDescription=$accessibilityActionDescription, " +
            "state=$state, " +
            "accessibilityStateActionDescription=$accessibilityStateActionDescription, " +
            "accessibilityStateDescription=$accessibilityStateDescription, " +
            "accessibilityAnnounceState=$accessibilityAnnounceState" +
            ")"
    }
}
