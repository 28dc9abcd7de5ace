/*
 * Models the rows of a TV list screen as a closed set of item kinds, each holding only the data
 * its row needs. The companion hands out one distinct negative integer view-type code per kind. An
 * item's id is a fresh random UUID unless the subclass overrides it. Purpose, vendor and
 * additional-processing items reuse their model's id instead, so the same entity keeps the same id
 * when the list is rebuilt.
 */
package io.didomi.sdk.adapters

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.ConsentItem
import io.didomi.sdk.models.DeviceStorageDisclosure
import java.util.UUID

internal sealed class TVRecyclerItem {

    /**
     * A new UUID is drawn for each instance at construction, so two items with equal content still
     * get different ids unless a subclass overrides this.
     */
    open val id = UUID.randomUUID().toString()

    companion object ViewTypes {

        fun getTypePurpose(): Int {
            return TYPE_PURPOSE
        }

        fun getTypeVendor(): Int {
            return TYPE_VENDOR
        }

        fun getTypeBulk(): Int {
            return TYPE_BULK
        }

        fun getTypeSection(): Int {
            return TYPE_SECTION
        }

        fun getTypeTitle(): Int {
            return TYPE_TITLE
        }

        fun getTypeText(): Int {
            return TYPE_TEXT
        }

        fun getTypeTitleArrow(): Int {
            return TYPE_TITLE_ARROW
        }

        fun getTypeTitleDescription(): Int {
            return TYPE_TITLE_DESCRIPTION
        }

        fun getTypeCheckbox(): Int {
            return TYPE_CHECKBOX
        }

        fun getTypeSwitch(): Int {
            return TYPE_SWITCH
        }

        fun getTypeDividerSmall(): Int {
            return TYPE_DIVIDER_SMALL
        }

        fun getTypeDividerMedium(): Int {
            return TYPE_DIVIDER_MEDIUM
        }

        fun getTypeTextSmall(): Int {
            return TYPE_TEXT_SMALL
        }

        fun getTypeAdditionalArrow(): Int {
            return TYPE_ADDITIONAL_ARROW
        }

        fun getTypeDisclosureArrow(): Int {
            return TYPE_DISCLOSURE_ARROW
        }

        fun getTypeBottomSpaceFiller(): Int {
            return TYPE_BOTTOM_SPACE_FILLER
        }

        fun getTypeTopSpaceFiller(): Int {
            return TYPE_TOP_SPACE_FILLER
        }

        // The codes run from -1 to -17 and are all distinct, so each item kind maps to its own
        // view type.
        private const val TYPE_PURPOSE = -1
        private const val TYPE_VENDOR = -2
        private const val TYPE_BULK = -3
        private const val TYPE_SECTION = -4
        private const val TYPE_TITLE = -5
        private const val TYPE_TEXT = -6
        private const val TYPE_TITLE_ARROW = -7
        private const val TYPE_TITLE_DESCRIPTION = -8
        private const val TYPE_CHECKBOX = -9
        private const val TYPE_SWITCH = -10
        private const val TYPE_DIVIDER_SMALL = -11
        private const val TYPE_DIVIDER_MEDIUM = -12
        private const val TYPE_TEXT_SMALL = -13
        private const val TYPE_ADDITIONAL_ARROW = -14
        private const val TYPE_DISCLOSURE_ARROW = -15
        private const val TYPE_BOTTOM_SPACE_FILLER = -16
        private const val TYPE_TOP_SPACE_FILLER = -17

    }

    /**
     * Because id is declared in the body, the generated equals and hashCode compare only purpose,
     * while id follows purpose.id.
     */
    data class PurposeItem(val purpose: Purpose) : TVRecyclerItem() {
        override val id: String = purpose.id
    }

    data class VendorItem(val vendor: Vendor) : TVRecyclerItem() {
        override val id: String = vendor.id
    }

    data class BulkItem(val bulkItem: io.didomi.sdk.adapters.BulkItem) : TVRecyclerItem()

    data class SectionItem(val sectionTitle: String) : TVRecyclerItem()

    data class TitleItem(val title: String) : TVRecyclerItem()

    data class TextItem(val text: String) : TVRecyclerItem()

    /**
     * The callback is part of equals, and lambdas compare by reference, so two items with the same
     * title but separate lambda instances are unequal.
     */
    data class TitleArrowItem(val title: String, val callback: () -> Unit) : TVRecyclerItem()

    data class TitleDescriptionItem(val title: String, val description: String) : TVRecyclerItem()

    data class CheckboxItem(val checkboxItem: io.didomi.sdk.adapters.CheckboxItem) : TVRecyclerItem()

    /**
     * Holds the same wrapped type as CheckboxItem; only the subclass tells the two row kinds
     * apart.
     */
    data class SwitchItem(val checkboxItem: io.didomi.sdk.adapters.CheckboxItem) : TVRecyclerItem()

    /**
     * Here id is a constructor property, so it takes part in equals: two default dividers differ,
     * but passing the same id makes them equal.
     */
    data class DividerItemSmall(override val id: String = UUID.randomUUID().toString()) : TVRecyclerItem()

    data class DividerItemMedium(override val id: String = UUID.randomUUID().toString()) : TVRecyclerItem()

    data class TextItemSmall(val text: String) : TVRecyclerItem()

    /**
     * The id comes from dataProcessing.id, so changing the title leaves the id unchanged.
     */
    data class AdditionalArrowItem(val title: String, val dataProcessing: ConsentItem) : TVRecyclerItem() {
        override val id: String = dataProcessing.id
    }

    data class DisclosureArrowItem(val disclosure: DeviceStorageDisclosure) : TVRecyclerItem()

    /**
     * Like the dividers, the filler's id is a constructor property and defaults to a new UUID per
     * instance.
     */
    data class BottomSpaceFillerItem(override val id: String = UUID.randomUUID().toString()) : TVRecyclerItem()

    data class TopSpaceFillerItem(override val id: String = UUID.randomUUID().toString()) : TVRecyclerItem()


}
