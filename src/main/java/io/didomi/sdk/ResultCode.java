/*
 * Enumerates three outcome codes, InvalidCode, NotEnabled and Success, in that declaration order.
 */
package io.didomi.sdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResultCode {
    InvalidCode,
    NotEnabled,
    Success;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
