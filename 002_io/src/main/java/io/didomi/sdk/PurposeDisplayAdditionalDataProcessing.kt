package io.didomi.sdk

internal data class PurposeDisplayAdditionalDataProcessing(
    val sectionDescription: String,
    val dataProcessingAccessibilityAction: String,
    val dataProcessingList: List<DataProcessingItem>
) : PurposeDisplayItem {
    data class DataProcessingItem(val name: CharSequence, val dataProcessing: DataProcessing)

    /**
     * This section is always shown, even when the list is empty.
     */
    override val isVisible: Boolean
        get() = true

    override val displayType: PurposeDisplayItem.PurposeDisplayType
        get() = PurposeDisplayItem.PurposeDisplayType.AdditionalDataProcessing

    /**
     * Evaluates to -4; the id is constant, so every instance shares it.
     */
    override val id: Long
        get() = 0x0000000000000004L * -1
}
