package io.didomi.sdk

/**
 * The labels of the storage disclosure's buttons: the one that closes it and the one back to the purposes.
 */
internal data class DisclosureButtonsModel(
    val closeLabel: String,
    val backToPurposesLabel: String
)
