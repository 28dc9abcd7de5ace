/*
 * Four purpose kinds. entries wraps values() once, in declaration order, and getEntries returns
 * that same list on every call.
 */
package io.didomi.sdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurposeType {
    Purpose,
    Category,
    PurposeConsent,
    PurposeLI;

    private static final EnumEntries<PurposeType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PurposeType> getEntries() {
        return entries;
    }
}
