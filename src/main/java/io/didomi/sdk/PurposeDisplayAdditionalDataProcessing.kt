/*
 * Purpose list item holding a section description, accessibility action text and data processing
 * entries, with a fixed type and id.
 */
package io.didomi.sdk

internal data class PurposeDisplayAdditionalDataProcessing(
    val sectionDescription: String,
    val dataProcessingAccessibilityAction: String,
    val dataProcessingList: List<DataProcessingItem>
) : PurposeItem {
    data class DataProcessingItem(val name: CharSequence, val dataProcessing: DataProcessing)

    override val type: PurposeItem.ItemType
        get() = PurposeItem.ItemType.AdditionalDataProcessing

    /**
     * Evaluates to the constant -4, the same for every instance.
     */
    override val id: Long
        get() = 0x0000000000000004L * -1
}
