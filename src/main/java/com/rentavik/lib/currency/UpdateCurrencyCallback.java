/*
 * Turns an account-info response into a balance update for one UserAccount and then tells every
 * registered listener. Both request callbacks, onCached and onCacheMiss, cast their argument and
 * pass it to processResponse. That method checks for status "0" and a non-null accounts array,
 * writes the first account's balance into the shared UserAccount and saves it. It then builds a
 * BalanceUpdateEvent holding the new and previous balance. Any other response gives an event whose
 * old and new values are both the current balance.
 */
package com.rentavik.lib.currency;

import com.rentavik.lib.currency.balance.BalanceUpdateEvent;
import com.rentavik.lib.currency.request.AccountBean;
import com.rentavik.lib.currency.request.AccountInfoResponse;
import com.rentavik.lib.feature.currency.LifecycleListener;
import com.rentavik.lib.network.request.EmptyRequestListener;
import com.rentavik.lib.util.LoggerExt;

import java.util.List;

/**
 * Applies the balance reported by the server to one account and saves it.
 */
public final class UpdateCurrencyCallback extends EmptyRequestListener {

    /**
     * The list is stored as given, so the caller can still change which listeners are notified.
     */
    private final List<LifecycleListener> listeners;

    /**
     * Changed and saved only when a response succeeds with at least one account.
     */
    private final UserAccount account;

    public UpdateCurrencyCallback(final List<LifecycleListener> listeners, final UserAccount account) {
        this.listeners = listeners;
        this.account = account;
    }

    /**
     * The previous balance must be read before setTotalCurrencyAmount runs. For example, a balance
     * of 40 before and 57 afterwards gives an event of new 57 and previous 40.
     */
    private CurrencyResult createSuccessResult(final int previousBalance) {
        final CurrencyResult result = new CurrencyResult();
        result.success = true;
        result.result = new BalanceUpdateEvent(account.getBalance(), previousBalance);
        return result;
    }

    /**
     * Both handlers delegate unchanged, so account and currency responses are processed the same
     * way.
     */
    private void handleAccountResponse(final AccountInfoResponse response) {
        processResponse(response);
    }

    private void handleCurrencyResponse(final AccountInfoResponse response) {
        processResponse(response);
    }

    /**
     * Marks the result as failed and uses the unchanged balance as both the old and the new value.
     */
    private CurrencyResult createEmptyResult() {
        final CurrencyResult result = new CurrencyResult();
        result.success = false;
        result.result = new BalanceUpdateEvent(account.getBalance(), account.getBalance());
        return result;
    }

    /**
     * Only status code "0" with a non-null accounts array counts as success.
     */
    private CurrencyResult parseResponse(final AccountInfoResponse response) {
        // This uses the same checks as processResponse but returns the result without notifying
        // listeners.
        CurrencyResult result = null;
        if (response != null && response.getStatusCode().equals("0")) {
            final AccountBean[] accounts = response.getAccounts();
            if (accounts != null) {
                final int previousBalance = account.getBalance();
                if (accounts.length != 0) {
                    // Only the first entry is used. The server value replaces the currency total
                    // while income and outcome are kept: server 50, income 10, outcome 3 gives 57.
                    account.setTotalCurrencyAmount(accounts[0].getBalance());
                    UserAccountStorage.getInstance().saveAccount(account);
                } else {
                    LoggerExt.getInstance().warn("UpdateCurrencyCallback",
                        "Server returned no accounts");
                }
                // An empty accounts array still succeeds, with the balance unchanged.
                result = createSuccessResult(previousBalance);
            }
        }
        // A null result here means a null response, a status other than "0", or a null accounts
        // array.
        if (result == null) {
            result = createEmptyResult();
        }
        return result;
    }

    /**
     * The response is applied first and listeners are called after, so they see the saved balance.
     */
    private void processResponse(final AccountInfoResponse response) {
        CurrencyResult result = null;
        // A null status code throws NullPointerException here.
        if (response != null && response.getStatusCode().equals("0")) {
            final AccountBean[] accounts = response.getAccounts();
            if (accounts != null) {
                final int previousBalance = account.getBalance();
                if (accounts.length != 0) {
                    account.setTotalCurrencyAmount(accounts[0].getBalance());
                    UserAccountStorage.getInstance().saveAccount(account);
                } else {
                    LoggerExt.getInstance().warn("UpdateCurrencyCallback",
                        "Server returned no accounts");
                }
                result = createSuccessResult(previousBalance);
            }
        }
        if (result == null) {
            result = createEmptyResult();
        }
        // Every listener receives the same event object.
        if (!listeners.isEmpty()) {
            for (final LifecycleListener callback : listeners) {
                callback.onBalanceUpdate(result.result);
            }
        }

    }

    @Override
    public final void onCached(final Object response) {
        // Any other response type throws ClassCastException. A null passes the cast and is handled
        // as a failure.
        final AccountInfoResponse comonResponse = (AccountInfoResponse) response;
        processResponse(comonResponse);
    }

    @Override
    public final void onCacheMiss(final Object response) {
        // This cast behaves the same way as the one in onCached.
        final AccountInfoResponse comonResponse = (AccountInfoResponse) response;
        processResponse(comonResponse);

    }
}
