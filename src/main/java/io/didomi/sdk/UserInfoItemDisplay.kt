package io.didomi.sdk

/**
 * Text of a user info item with its optional accessibility description.
 */
internal data class UserInfoItemDisplay(
    val text: String,
    val accessibilityDescription: String? = null
)
