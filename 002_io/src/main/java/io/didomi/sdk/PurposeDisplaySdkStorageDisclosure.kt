package io.didomi.sdk

/**
 * Data class that defines a purpose display item of type SDK Storage Disclosure
 */
internal data class PurposeDisplaySdkStorageDisclosure(val label: String, val accessibilityLabel: String?) :
    PurposeDisplayItem {
    override val type: PurposeDisplayItem.PurposeDisplayType = PurposeDisplayItem.PurposeDisplayType.SdkStorageDisclosure
    /**
     * This fixed id is shared by every instance of this item.
     */
    override val id: Long = -7
    override val required: Boolean = true
}
