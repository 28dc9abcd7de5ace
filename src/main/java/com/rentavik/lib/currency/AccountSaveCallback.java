package com.rentavik.lib.currency;

import com.rentavik.lib.network.request.EmptyRequestListener;

/**
 * Request listener which replaces the stored data of a {@link UserAccount} with the ids of an
 * {@link AccountInfo} and saves the account again.
 * 
 */
public class AccountSaveCallback<T> extends EmptyRequestListener<T> {

    private final UserAccount account;

    private final AccountInfo info;

    /**
     * Creates an instance of this callback.
     * 
     * @param account {@link UserAccount} to be processed
     * @param info {@link AccountInfo}
     */
    public AccountSaveCallback(final UserAccount account, final AccountInfo info) {
        this.account = account;
        this.info = info;
    }

    /**
     * The old file is deleted under the old name first. Clearing the name then makes saveAccount
     * build a new one from the new ids.
     */
    @Override
    public void onCached(final T response) {
        UserAccountStorage.getInstance().clearStorage(account.getFileName());
        account.setUserId(info.getUserId());
        account.setPubId(info.getPublisherId());
        account.setFileName(null);
        UserAccountStorage.getInstance().saveAccount(account);
    }
}
