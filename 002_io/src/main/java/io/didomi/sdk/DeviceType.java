package io.didomi.sdk;

import kotlin.enums.EnumEntriesKt;

public enum DeviceType {
    Mobile,
    ConnectedTv;

    /**
     * Cached list of all constants, built once from values().
     */
    private static final enums.EntryList entries = EnumEntriesKt.enumEntries(values());
}
