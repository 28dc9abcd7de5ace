package io.didomi.sdk;

/**
 * TextElementType
 * <p>
 * The kinds of text elements.
 * </p>
 */
public enum TextElementType {
    /**
     * The notice and preferences screens each have their own title and description kind.
     */
    NOTICE_DESCRIPTION,
    NOTICE_TITLE,
    PREFERENCES_DESCRIPTION,
    PREFERENCES_TITLE,
    PRIMARY,
    SECONDARY
}
