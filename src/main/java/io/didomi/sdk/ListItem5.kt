/*
 * Models the rows of a vendor-related list as a sealed hierarchy, where each row carries a numeric
 * type id from TypeId that defaults to its own kind. Item ids default to that type id, so every
 * Header, Title, Description, UserInformation, Bulk and Footer of one kind shares a single id.
 * Section and Vendor instead derive their ids from their text, so several of them can coexist in
 * one list.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalVendor

internal sealed class ListItem5 {
    abstract val typeId: Int
    open fun getItemId(): Long = typeId.toLong()

    object TypeId {
        const val HEADER = 1
        const val TITLE = 2
        const val DESCRIPTION = 3
        const val SECTION = 4
        const val USER_INFORMATION = 5
        const val BULK_ITEM = 6
        const val VENDOR_ITEM = 7
        const val FOOTER = 8
    }

    data class Header(override var typeId: Int = TypeId.HEADER) : ListItem5()

    data class Title(
        val text: String,
        override var typeId: Int = TypeId.TITLE
    ) : ListItem5()

    data class Description(
        val text: String,
        override var typeId: Int = TypeId.DESCRIPTION
    ) : ListItem5()

    data class Section(
        val text: String,
        override var typeId: Int = TypeId.SECTION
    ) : ListItem5() {
        /**
         * The type id offsets the text hash: a hash of 10 gives id 14, while a Vendor titled with
         * the same text gets 17. Int addition wraps on overflow before widening to Long, and
         * different texts can still collide.
         */
        override fun getItemId(): Long = (text.hashCode() + TypeId.SECTION).toLong()
    }

    data class UserInformation(
        val accessibility: Accessibility,
        val text: String,
        override var typeId: Int = TypeId.USER_INFORMATION
    ) : ListItem5()

    data class Bulk(
        val accessibility: Accessibility,
        val title: String,
        val status: String,
        var isChecked: Boolean,
        override var typeId: Int = TypeId.BULK_ITEM
    ) : ListItem5()

    data class Vendor(
        val accessibility: Accessibility,
        val vendor: InternalVendor,
        var hasState: Boolean,
        val title: String,
        val status: String,
        var isChecked: Boolean,
        var isIAB: Boolean,
        override var typeId: Int = TypeId.VENDOR_ITEM
    ) : ListItem5() {
        override fun getItemId(): Long = (title.hashCode() + TypeId.VENDOR_ITEM).toLong()
    }

    data class Footer(
        override var typeId: Int = TypeId.FOOTER
    ) : ListItem5()
}
