/*
 * Package-private holder pairing a success flag with a BalanceUpdateEvent.
 */
package com.rentavik.lib.currency;

import com.rentavik.lib.currency.balance.BalanceUpdateEvent;

final class CurrencyResult {
    
    boolean success;

    BalanceUpdateEvent result;
}
