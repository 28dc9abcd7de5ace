package com.rentavik.lib.feature.currency;

import com.rentavik.lib.currency.balance.BalanceUpdateEvent;

/**
 * Listener of the currency feature: told each new balance of the account.
 */
public interface LifecycleListener {

    void onBalanceUpdate(BalanceUpdateEvent event);
}
