package com.rentavik.lib.currency;

import com.rentavik.lib.currency.balance.BalanceUpdateEvent;
import com.rentavik.lib.currency.request.AccountBean;
import com.rentavik.lib.currency.request.AccountInfoResponse;
import com.rentavik.lib.feature.currency.LifecycleListener;
import com.rentavik.lib.network.request.DefaultRequestCallback;
import com.rentavik.lib.util.LoggerExt;

import java.util.List;

/**
 * Currency update callback that performs local updates of user cached files.
 */
public final class CurrencyUpdateCallback extends DefaultRequestCallback {

    /** List of listeners to notify. */
    private final List<LifecycleListener> listeners;

    /** Account to process. */
    private final UserAccount account;

    /**
     * Creates instance with specified account.
     * 
     * @param listeners
     *            listeners list
     * @param account
     *            user account
     */
    public CurrencyUpdateCallback(List<LifecycleListener> listeners, UserAccount account) {
        // The list is kept as given, not copied, so later changes to the caller's list show here.
        this.listeners = listeners;
        this.account = account;
    } // constructor

    /** Generates event for failure operation. */
    private CallbackResult failureResult() {
        CallbackResult result = new CallbackResult();

        result.success = false;
        // A failure reports the unchanged balance as both the new and the old value.
        result.result = new BalanceUpdateEvent(account.getBalance(), account.getBalance());

        return result;
    } // method

    /** Generates event for success operation. */
    private CallbackResult successResult(int oldBalance) {
        CallbackResult result = new CallbackResult();

        result.success = true;
        result.result = new BalanceUpdateEvent(account.getBalance(), oldBalance);

        return result;
    } // method

    /** Processes specified server response. */
    private CallbackResult parseResponse(AccountInfoResponse response) {
        CallbackResult result = null;

        // Only status code "0" with a non-null accounts array counts as success. Anything else
        // falls through to failureResult.
        if ((response != null) && (response.getStatusCode().equals("0"))) {
            AccountBean[] accounts = response.getAccounts();

            if (accounts != null) {
                // The old balance is read before the server value overwrites the stored total.
                int oldBalance = account.getBalance();

                if (accounts.length != 0) {
                    // Only the first returned account is used, and it replaces the currency total
                    // while local income and outcome stay. Example: server 50, income 20, outcome
                    // 5 gives 65.
                    account.setTotalCurrencyAmount(accounts[0].getBalance());

                    UserAccountStorage storage = UserAccountStorage.getInstance();
                    storage.saveAccount(account);
                } else {
                    // An empty array still yields a success result, with old and new balance
                    // equal.
                    LoggerExt.getInstance().logWarning("UpdateCurrencyCallback",
                        "Server returned no accounts");
                } // else

                result = new CallbackResult();
                result.success = true;
                result.result = new BalanceUpdateEvent(account.getBalance(), oldBalance);
            } // if
        } // if

        if (result == null) {
            result = failureResult();
        } // if

        return result;
    } // method

    /**
     * Handles specified response.
     * 
     * @param response
     *            server response
     */
    private void handleResponse(AccountInfoResponse response) {
        // Errors and successes go through the same parsing, so the status code decides the result.
        applyResponse(response);
    } // method

    /**
     * Handles error response.
     * 
     * @param response
     *            server response
     */
    private void handleError(AccountInfoResponse response) {
        applyResponse(response);
    } // method

    /**
     * Applies specified response to the account.
     * 
     * @param response
     *            server response
     */
    private void applyResponse(AccountInfoResponse response) {
        CallbackResult operationResult = parseResponse(response);

        if (!listeners.isEmpty()) {
            BalanceUpdateEvent result = (operationResult.success) ? operationResult.result
                    : operationResult.result;

            for (LifecycleListener feature : listeners) {
                feature.onBalanceUpdate(result);
            } // for
        } // if
    } // method

    /**
     * {@inheritDoc} Performs local account update after response is retrieved from the CM server.
     */
    @Override
    public void onSuccessInBackground(Object response) {
        // The response must be an AccountInfoResponse or null; null yields a failure result.
        handleResponse((AccountInfoResponse) response);
    } // method

    /**
     * {@inheritDoc} Applies the failure response the same way as a successful one.
     */
    @Override
    public void onFailInBackground(Object response) {
        // A failure response that still has status "0" is applied as a success.
        handleError((AccountInfoResponse) response);
    } // method

} // class
