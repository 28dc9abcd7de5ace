/*
 * Enum with two constants; entries holds them as Kotlin EnumEntries built from values().
 */
package io.didomi.sdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VendorListType {
    Vendors,
    None;

    private static final EnumEntries<VendorListType> entries = EnumEntriesKt.enumEntries(values());
}
