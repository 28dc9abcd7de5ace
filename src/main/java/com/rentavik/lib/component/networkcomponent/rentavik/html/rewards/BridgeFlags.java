package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

/**
 * Bit flag values, each with a single bit set.
 */
final class BridgeFlags {

    private BridgeFlags() {
    }

    static final int BIT_ONE = 1;
    static final int BIT_TWO = BIT_ONE << 1;
    static final int BIT_FOUR = BIT_ONE << 2;
    static final int BIT_EIGHT = BIT_ONE << 3;
}
