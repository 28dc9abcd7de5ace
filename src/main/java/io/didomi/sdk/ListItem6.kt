/*
 * Models the rows of a consent list: a header, a bulk toggle row, vendor rows and single-letter
 * index rows. Each row exposes an Int typeId and a Long typeIdLong. Header and bulk rows widen
 * typeId, while vendor and index rows compute typeIdLong from the position held by IndexedItem,
 * which is set after construction. Header and bulk rows are always selectable, and vendor and
 * index rows start unselectable through a mutable flag.
 */
package io.didomi.sdk

import android.text.Spanned
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.view.mobile.DidomiToggle

internal sealed class ListItem6 {
    abstract val typeId: Int
    /**
     * By default this is just typeId widened to Long; positioned rows override it so that rows of
     * the same kind get different values.
     */
    open val typeIdLong: Long
        get() = typeId.toLong()
    abstract val isSelectable: Boolean

    /**
     * A header item to be displayed at the top of the list
     */
    data class HeaderItem(
        val title: String,
        val description: Spanned?,
        val userInfoButtonAccessibility: Accessibility,
        val userInfoButtonLabel: String,
        override var typeId: Int = 0
    ) : ListItem6() {
        /**
         * Prints the row as "Header(...)" with every constructor field, in place of the generated
         * data class name.
         */
        override fun toString(): String {
            return "Header(" +
                    "title=$title, " +
                    "description=$description, " +
                    "userInfoButtonAccessibility=$userInfoButtonAccessibility, " +
                    "userInfoButtonLabel=$userInfoButtonLabel, " +
                    "typeId=$typeId" +
                    ")"
        }

        override val isSelectable = true

        /**
         * An empty companion gives extension functions declared on the companion a receiver to
         * attach to.
         */
        companion object
    }

    /**
     * A group item
     */
    data class BulkItem(
        val title: String,
        val accessibilityLabel: String?,
        val accessibilityActionDescription: List<String>,
        val accessibilityStateDescription: List<String>,
        val accessibilityAnnounceStateLabel: String?,
        var hasMiddleState: Boolean,
        var state: DidomiToggle.State,
        override var typeId: Int = 1
    ) : ListItem6() {
        override val isSelectable = true
        override fun toString(): String {
            return "Bulk(" +
                    "title=$title, " +
                    "accessibilityLabel=$accessibilityLabel, " +
                    "accessibilityActionDescription=$accessibilityActionDescription, " +
                    "accessibilityStateDescription=$accessibilityStateDescription, " +
                    "accessibilityAnnounceStateLabel=$accessibilityAnnounceStateLabel, " +
                    "hasMiddleState=$hasMiddleState, " +
                    "state=$state, " +
                    "typeId=$typeId" +
                    ")"
        }

        companion object
    }

    /**
     * Vendor and index rows derive typeIdLong from position, so it must be assigned before that
     * value is read.
     */
    abstract class IndexedItem : ListItem6() {
        // -1 while no position has been set
        var position: Int = -1
    }

    internal data class VendorItem constructor(
        val vendor: InternalVendor,
        val accessibilityActionDescription: String?,
        val accessibilityStateActionDescription: List<String>,
        val accessibilityStateDescription: List<String>,
        val hasBulkAction: Boolean,
        val shouldBeEnabledByDefault: Boolean = false,
        val canShowDetails: Boolean = false,
        var detailedInfo: DetailedInfo? = null,
        override var typeId: Int = 2
    ) : IndexedItem() {
        /**
         * Offsets position by 2, so a vendor at position 5 gives 7, and an unpositioned one (-1)
         * gives 1.
         */
        override val typeIdLong: Long
            get() = (position + 2).toLong()

        /**
         * Unlike header and bulk rows, this flag is a var starting at false, so callers may switch
         * it per row.
         */
        override var isSelectable = false

        /**
         * Extra content for a vendor whose details can be shown; state is nullable and mutable so
         * the toggle can be absent or updated in place.
         */
        data class DetailedInfo(
            val title: CharSequence,
            val accessibilityTitle: String,
            var state: DidomiToggle.State?,
            val hasMiddleState: Boolean
        )

        override fun toString(): String {
            return "Vendor(" +
                    "vendor=$vendor, " +
                    "accessibilityActionDescription=$accessibilityActionDescription, " +
                    "accessibilityStateActionDescription=$accessibilityStateActionDescription, " +
                    "accessibilityStateDescription=$accessibilityStateDescription, " +
                    "hasBulkAction=$hasBulkAction, " +
                    "shouldBeEnabledByDefault=$shouldBeEnabledByDefault, " +
                    "canShowDetails=$canShowDetails, " +
                    "detailedInfo=$detailedInfo, " +
                    "typeId=$typeId" +
                    ")"
        }

        companion object
    }

    data class IndexItem(
        val title: Char,
        override var typeId: Int = 3
    ) : IndexedItem() {
        /**
         * Offsets position by 3 and adds the character's code, so 'A' (65) at position 4 gives 7 +
         * 65 = 72.
         */
        override val typeIdLong: Long
            get() = (position + 3).toLong() + title.hashCode()

        override var isSelectable = false

        override fun toString(): String {
            return "Index(" +
                    "title=$title, " +
                    "typeId=$typeId" +
                    ")"
        }

        companion object
    }
}
