package io.didomi.sdk;

/**
 * TextCase
 * <p>
 * The case transformations that can be applied to text: none, upper case or lower case.
 * </p>
 */
public enum TextCase {
    /**
     * NONE leaves text in its original case.
     */
    NONE,
    UPPER_CASE,
    LOWER_CASE
}
