package io.didomi.sdk

/**
 * A row of the purposes list: its stable id, its kind, and whether it is the selected (active) row.
 */
internal interface PurposeItem {
    val id: Long
    val type: ItemType

    fun isActive(): Boolean = false

    enum class ItemType {
        Header,
        CategoryHeader,
        Category,
        Purpose,
        BulkAction,
        SdkStorageDisclosure,
        AdditionalDataProcessing,
        VendorButton
    }
}
