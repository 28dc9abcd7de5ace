package io.didomi.sdk

/**
 * The case change applied to a text (transform in HtmlUtils)
 */
enum class TextTransform {
    NONE,
    UPPER_CASE,
    LOWER_CASE
}
