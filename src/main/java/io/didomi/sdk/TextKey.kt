package io.didomi.sdk

/**
 * Which text of the consent screens a TextView shows, so applyTextStyle can give it its theme.
 */
internal enum class TextKey {
    NOTICE_TITLE,
    NOTICE_DESCRIPTION,
    PREFERENCES_TITLE,
    PREFERENCES_DESCRIPTION,
    PRIMARY,
    SECONDARY
}
