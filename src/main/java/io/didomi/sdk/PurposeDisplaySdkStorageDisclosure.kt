package io.didomi.sdk

/**
 * Data class that defines a purpose display item of type SDK Storage Disclosure
 */
internal data class PurposeDisplaySdkStorageDisclosure(val label: String, val accessibilityLabel: String?) :
    PurposeItem {
    override val type: PurposeItem.ItemType = PurposeItem.ItemType.SdkStorageDisclosure
    /**
     * This fixed id is shared by every instance of this item.
     */
    override val id: Long = -7
}
