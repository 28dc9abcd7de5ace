package com.rentavik.lib.constants;

/**
 * Contains keys for slot params
 */
public final class SlotKeys {
    /**
     * Values equal the field names.
     */
    public static final String blockedKeywords = "blockedKeywords";
    public static final String slotName = "slotName";
    /** key for keywords request parameter */
    public static final String slotKeywords = "slotKeywords";
}
