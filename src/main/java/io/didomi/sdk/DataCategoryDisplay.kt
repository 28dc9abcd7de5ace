package io.didomi.sdk

/**
 * A data category as the vendor screens show it: its name and its description
 */
internal data class DataCategoryDisplay(
    val title: String,
    val description: String
)
