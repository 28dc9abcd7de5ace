/*
 * Models each row of a list as a sealed variant that carries its display data, a typeId that picks
 * its view, and a stableId that identifies the row. By default stableId is just typeId, so
 * variants with no override (divider, header, title, description, bulk, footer) share one id per
 * type. Rows that can repeat (section, category, purpose, additional data processing) instead add
 * a content hash to their type constant. Each variant defaults typeId to its own companion
 * constant, and the constants differ from one another.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.purpose.common.model.PurposeCategory

/**
 * A list item
 * [typeId]  is used to help the view holder identify the item's view to show
 * [stableId]  is the unique item ID
 */
internal sealed class ListItem3 {

    /**
     * A constructor parameter in every variant, so a caller can pass a value other than the
     * companion constant. The default stableId then follows that value.
     */
    abstract val typeId: Int

    /**
     * Widens typeId to Long, so a default Header gets 1L. Two rows of the same variant that keep
     * this default have the same id.
     */
    open val stableId: Long
        get() = typeId.toLong()

    data class Divider(override val typeId: Int = ITEM_TYPE_DIVIDER_VIEW) : ListItem3() {

        companion object {
            internal const val ITEM_TYPE_DIVIDER_VIEW = 0
        }
    }

    // Header section
    data class Header(override val typeId: Int = ITEM_TYPE_HEADER_VIEW) : ListItem3() {

        companion object {
            internal const val ITEM_TYPE_HEADER_VIEW = 1
        }
    }

    data class Title(val text: String, override val typeId: Int = ITEM_TYPE_TITLE_VIEW) : ListItem3() {

        companion object {
            internal const val ITEM_TYPE_TITLE_VIEW = 2
        }
    }

    data class Description(val text: String, override val typeId: Int = ITEM_TYPE_DESCRIPTION_VIEW) : ListItem3() {

        companion object {
            internal const val ITEM_TYPE_DESCRIPTION_VIEW = 3
        }
    }

    data class Section(val text: String, override val typeId: Int = ITEM_TYPE_SECTION_VIEW) : ListItem3() {
        /**
         * The sum is computed in Int before widening, so a large hash wraps around. For example, a
         * text hash of 10 gives 15L. Equal texts give equal ids.
         */
        override val stableId: Long
            get() = (text.hashCode() + ITEM_TYPE_SECTION_VIEW).toLong()

        companion object {
            internal const val ITEM_TYPE_SECTION_VIEW = 5
        }
    }

    data class Bulk(
        val accessibility: Accessibility,
        val title: String,
        val status: String,
        val isChecked: Boolean,
        override val typeId: Int = ITEM_TYPE_BULK_VIEW
    ) : ListItem3() {

        companion object {
            internal const val ITEM_TYPE_BULK_VIEW = 6
        }
    }

    // Categories section
    data class Category(
        val accessibility: Accessibility,
        val category: PurposeCategory,
        val title: String,
        val subtitle: String,
        val isEssential: Boolean,
        val isChecked: Boolean,
        override val typeId: Int = ITEM_TYPE_CATEGORY_VIEW
    ) : ListItem3() {

        /**
         * The id is as stable as PurposeCategory.hashCode. Title, subtitle and the checked state
         * do not affect it, so toggling a row keeps its id.
         */
        override val stableId: Long
            get() = (category.hashCode() + ITEM_TYPE_CATEGORY_VIEW).toLong()

        companion object {
            internal const val ITEM_TYPE_CATEGORY_VIEW = 7
        }
    }

    data class Purpose(
        val accessibility: Accessibility,
        val purpose: InternalPurpose,
        val title: String,
        val subtitle: String,
        val isChecked: Boolean,
        override val typeId: Int = ITEM_TYPE_PURPOSE_VIEW
    ) : ListItem3() {

        /**
         * Only the purpose's hash plus 8 is used, so the id does not change when the title or
         * checked state changes.
         */
        override val stableId: Long
            get() = (purpose.hashCode() + ITEM_TYPE_PURPOSE_VIEW).toLong()

        companion object {
            internal const val ITEM_TYPE_PURPOSE_VIEW = 8
        }
    }

    data class Footer(override val typeId: Int = ITEM_TYPE_FOOTER_VIEW) : ListItem3() {

        companion object {
            internal const val ITEM_TYPE_FOOTER_VIEW = 12
        }
    }

    // Additional Data Processing section
    data class AdditionalDataProcessingHeader(
        val text: String,
        override val typeId: Int = ITEM_TYPE_ADDITIONAL_DATA_PROCESSING_HEADER_VIEW
    ) : ListItem3() {

        companion object {
            internal const val ITEM_TYPE_ADDITIONAL_DATA_PROCESSING_HEADER_VIEW = 9
        }
    }

    data class AdditionalDataProcessingItem(
        val accessibility: Accessibility,
        val text: String,
        val index: Int,
        val dataProcessing: DataProcessing,
        override val typeId: Int = ITEM_TYPE_ADDITIONAL_DATA_PROCESSING_ITEM_VIEW
    ) : ListItem3() {

        /**
         * index and text are ignored. Two items whose dataProcessing values have equal hashes get
         * the same id.
         */
        override val stableId: Long
            get() = (dataProcessing.hashCode() + ITEM_TYPE_ADDITIONAL_DATA_PROCESSING_ITEM_VIEW).toLong()

        companion object {
            internal const val ITEM_TYPE_ADDITIONAL_DATA_PROCESSING_ITEM_VIEW = 10
        }
    }

    data class SdkStorageDisclosureItem(
        val accessibility: Accessibility,
        val text: String,
        override val typeId: Int = ITEM_TYPE_SDK_STORAGE_DISCLOSURE_ITEM
    ) : ListItem3() {

        /**
         * Always 11, even when a different typeId is passed in, unlike the default getter, which
         * would follow typeId.
         */
        override val stableId: Long
            get() = ITEM_TYPE_SDK_STORAGE_DISCLOSURE_ITEM.toLong()

        companion object {
            internal const val ITEM_TYPE_SDK_STORAGE_DISCLOSURE_ITEM = 11
        }
    }
}
