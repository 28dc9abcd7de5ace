/*
 * Lists two device kinds, Mobile and ConnectedTv, and caches them as an entries list.
 */
package io.didomi.sdk;

import kotlin.enums.EnumEntriesKt;

public enum DeviceType {
    Mobile,
    ConnectedTv;

    private static final kotlin.enums.EnumEntries<DeviceType> entries = EnumEntriesKt.enumEntries(values());
}
