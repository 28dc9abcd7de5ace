package com.rentavik.lib.currency;

import com.rentavik.lib.currency.balance.BalanceUpdateEvent;

/**
 * Result of the callback operation. This class is helper used in callbacks.
 */
final class CallbackResult {

    /** Success flag. */
    boolean success;

    /** Result of the operation. */
    BalanceUpdateEvent result;

    /** Basic package constructor. */
    CallbackResult() {
    } // package constructor

} // class
