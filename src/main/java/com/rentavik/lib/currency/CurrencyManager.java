/*
 * Keeps one device-bound currency account per publisher id and exposes it through the
 * FeatureController methods. configure must succeed first: it wires the request manager and
 * UserAccountStorage to the context, builds the current AccountInfo, starts link requests for
 * stored accounts owned by other devices and saves a new account. Until then, the count, value,
 * load, state and names methods throw IllegalStateException. Balance changes go through the
 * storage cache, are written back to disk and are reported to listeners as a BalanceUpdateEvent.
 * Network work goes to CurrencyRequester objects that share the same listener list.
 */
package com.rentavik.lib.currency;

import android.content.Context;

import com.rentavik.lib.currency.balance.BalanceUpdateEvent;
import com.rentavik.lib.currency.request.CurrencyRequester;
import com.rentavik.lib.feature.currency.FeatureController;
import com.rentavik.lib.feature.currency.LifecycleListener;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CurrencyManager implements FeatureController {
    private static final String TAG = "CurrencyManager";

    private static final LoggerExt logger = LoggerExt.getInstance();

    /**
     * Set only after a configure call with a non-empty publisher id. It is volatile so that
     * checkInitialized on other threads sees the write.
     */
    private static volatile boolean initialized = false;

    private static UserAccountStorage storage;

    /**
     * The current device's account key, replaced on each successful configure call and used by
     * every exposed balance method.
     */
    private static AccountInfo account;

    /**
     * The same list is passed to every CurrencyRequester created here, so request results and
     * local balance changes reach the same listeners.
     */
    private static final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    public CurrencyManager() {
        super();
    }

    /**
     * Looks up without auto-creation, so an account that is neither cached nor stored yields 0
     * instead of creating an entry.
     */
    private int readBalance(final AccountInfo account) {
        validateAccount(account);
        final UserAccount acc = storage.getAccount(account, false);
        return acc != null ? acc.getBalance() : 0;
    }

    /**
     * Adds value to the running income or outcome total instead of setting the balance, which is
     * derived as currency + income - outcome. For example, a balance of 100 with value 30 and
     * incrementAmount false adds 30 to outcome, saves, notifies listeners with 100 then 70, and
     * returns 70.
     */
    private int updateBalance(final AccountInfo account, final int value,
                              final boolean incrementAmount) {
        validateAccount(account);
        final UserAccount acc = storage.getAccount(account, true);
        int total = 0;
        if (acc != null) {
            final int preBalance = acc.getBalance();
            if (incrementAmount) {
                acc.setTotalIncomeAmount(acc.getTotalIncomeAmount() + value);
            } else {
                acc.setTotalOutcomeAmount(acc.getTotalOutcomeAmount() + value);
            }
            // Saving gives a new account its file name, so from then on it no longer counts as
            // unsaved.
            UserAccountStorage.saveAccount(acc);
            final int postBalance = acc.getBalance();
            // Listeners are notified even when value is 0 and the balance did not change.
            notifyListeners(preBalance, postBalance);
            total = acc.getBalance();
        }
        return total;
    }

    /**
     * Acts only when the given account's user id equals this device's id. It then resets the
     * account held in the static field, not the one passed in.
     */
    private void resetAccount(final AccountInfo acc) {
        final String currentDevice = Utils.getDeviceId();
        final String rbDevice = acc.getUserId();
        if (!rbDevice.equals(currentDevice)) {
            return;
        }
        final AccountInfo accountInfo = CurrencyManager.account;
        final UserAccount account = storage.getAccount(accountInfo, true);
        // An account already on disk has its file deleted before CurrencyRequester.resetBalance is
        // started.
        if (!account.isUnsaved()) {
            UserAccountStorage.clearStorage(account.getFileName());
        }
        final CurrencyRequester requester = new CurrencyRequester(
            CurrencyManager.listeners, account);
        requester.resetBalance(accountInfo);
    }

    /**
     * Throws IOException when RequestManager reports no connection, before the account is
     * validated. Otherwise it hands the balance check to a CurrencyRequester bound to the cached
     * or newly created account.
     */
    private void fetchAccount(final AccountInfo account) throws IOException {
        if (!RequestManager.isOnline()) {
            logger.debug(TAG, "No network connection.");
            throw new IOException("No network connection.");
        }
        validateAccount(account);
        final UserAccount acc = storage.getAccount(account, true);
        final CurrencyRequester requester = new CurrencyRequester(listeners, acc);
        requester.checkBalance(account);
    }

    private static void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException(
                "CurrencyManager has noot been properly initialized yet! Call for initManager first.");
        }
    }

    private static void checkNotNull(final Object value, final String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    private void validateAccount(final AccountInfo accountInfo) {
        checkNotNull(accountInfo, "account info could not be null!");
        checkNotNull(accountInfo.getPublisherId(), "Publisher id is null");
        checkNotNull(accountInfo.getUserId(), "User id is null");
    }

    /**
     * Reads every stored account. For each distinct other device that owns a stored account, it
     * links the first such account to the current one. updatedAccounts limits this to one link
     * request per device id, even when that device has files for several publishers.
     */
    private void refreshOtherAccounts() {
        final List<UserAccount> accounts = storage.loadAllAccounts();
        final String currentDevice = Utils.getDeviceId();
        final List<String> updatedAccounts = new ArrayList<String>();
        for (final UserAccount acc : accounts) {
            final String accountDevice = acc.getDeviceId();
            final boolean accountUpdateRequired = acc.isDeviceOwner()
                && !accountDevice.equals(currentDevice)
                && !updatedAccounts.contains(accountDevice);
            if (accountUpdateRequired) {
                updatedAccounts.add(accountDevice);
                final AccountInfo accInfo = CurrencyManager.account;
                linkAccount(acc, accInfo);
            }
        }
        updatedAccounts.clear();
    }

    private static void linkAccount(final UserAccount srcAccount,
                                    final AccountInfo dstAccInfo) {
        final CurrencyRequester requester = new CurrencyRequester(
            CurrencyManager.listeners, srcAccount);
        requester.linkAccounts(dstAccInfo);
    }

    /**
     * BalanceUpdateEvent takes the new balance first and the old balance second.
     */
    private static void notifyListeners(final int preBalance,
                                        final int postBalance) {
        if (!listeners.isEmpty()) {
            final BalanceUpdateEvent event = new BalanceUpdateEvent(
                postBalance, preBalance);
            for (final LifecycleListener listener : listeners) {
                listener.onBalanceUpdate(event);
            }
        }
    }

    /**
     * When configure calls this for a new account, getAccount returns that same unsaved cached
     * object, so the file deletion is skipped.
     */
    private static void resetBalance(final AccountInfo acc) {
        final UserAccount account = storage.getAccount(acc, true);
        if (!account.isUnsaved()) {
            UserAccountStorage.clearStorage(account.getFileName());
        }
        final CurrencyRequester requester = new CurrencyRequester(
            CurrencyManager.listeners, account);
        requester.resetBalance(acc);
    }

    @Override
    public final void reset() {
        // Only drops listeners; storage, the current account and the initialized flag stay as they
        // are.
        listeners.clear();
    }

    @Override
    public final synchronized void configure(final Context context,
                                             final String pubId) {
        Utils.setApplicationContext(context);
        // A null or empty publisher id is only logged. Nothing is set up, and initialized keeps
        // its previous value, so an earlier successful configure still counts.
        if (pubId == null || pubId.length() <= 0) {
            logger
                .error(
                    TAG,
                    "Pulisher id : {0} is incorrect! Publisher id should be not null and should not be an empty string.",
                    pubId);
        } else {
            RequestManager.initRquestManager(context);
            UserAccountStorage.setApplicationContext(context
                .getApplicationContext());
            storage = UserAccountStorage.getInstance();
            account = new AccountInfo(pubId);
            // Must follow the assignment of account, because each link request targets the current
            // AccountInfo.
            refreshOtherAccounts();
            final UserAccount currentAccount = storage.getAccount(account, true);
            // Only a newly created account reaches this branch. It is reset when its user id
            // matches this device, then written so that later configure calls find it on disk.
            if (currentAccount.isUnsaved()) {
                if (account.getUserId().equals(Utils.getDeviceId())) {
                    resetBalance(account);
                }
                UserAccountStorage.saveAccount(currentAccount);
            }
            initialized = true;
        }
    }

    /**
     * Registers a listener.
     * @param observer listener to be registered
     */
    @Override
    public final void addListener(final LifecycleListener observer) {
        // Null listeners are ignored. Duplicates are kept, and each copy is notified separately.
        if (observer != null) {
            listeners.add(observer);
        }
    }

    /**
     * Unregisters a listener.
     * @param observer listener to be removed.
     */
    @Override
    public final void removeListener(final LifecycleListener observer) {
        if (observer != null) {
            listeners.remove(observer);
        }
    }

    // -----------------------------------------------------------------------------------
    // CurrencyManger exposed methods.
    // -----------------------------------------------------------------------------------
    @Override
    public final int getFeatureCount(int value) {
        // Records value as outcome on the current account and returns the new balance.
        checkInitialized();
        return updateBalance(account, value, false);
    }

    @Override
    public final int getFeatureValue(int value) {
        checkInitialized();
        // Records value as income on the current account and returns the new balance.
        return updateBalance(account, value, true);
    }

    @Override
    public final void load() throws IOException {
        checkInitialized();
        // Starts the balance check through a CurrencyRequester and returns nothing; it throws
        // IOException when offline.
        fetchAccount(account);
    }

    @Override
    public final int getState() {
        checkInitialized();
        return readBalance(account);
    }

    @Override
    public final String[] getFeatureNames() {
        checkInitialized();
        // Lists every file in the storage directory, not just the current account's file.
        return UserAccountStorage.getCachedFileList();
    }

    @Override
    public final String getFeatureName() {
        // Unlike the other getters it never throws; it returns null until configure has succeeded.
        return initialized ? account.getUserId() : null;
    }

}
