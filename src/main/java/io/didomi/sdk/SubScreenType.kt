package io.didomi.sdk

/**
 * The preferences screen to open first: the purposes (None) or the vendors list. Passed to
 * PurposesDialogFragment as a Serializable argument.
 */
enum class SubScreenType {
    None,
    Vendors
}
