package com.rentavik.lib.currency;

import com.rentavik.lib.network.request.DefaultRequestCallback;

/**
 * Account update callback that performs local updates of user cached files.
 */
public class AccountUpdateCallback<T> extends DefaultRequestCallback<T> {

    /** Account to process. */
    private final UserAccount account;

    /** Account info to set into the account. */
    private final AccountInfo accountInfo;
    
    /**
     * Creates instance with specified account.
     * 
     * @param account
     *            user account
     * @param accountInfo
     *            account info containing new account data
     */
    public AccountUpdateCallback(UserAccount account, AccountInfo accountInfo) {
        // The account is changed in place on success, so every holder of the same object sees the
        // new ids.
        this.account = account;
        this.accountInfo = accountInfo;
    } // constructor

    /** {@inheritDoc} */
    @Override
    public void onSuccessInBackground(T response) {
        UserAccountStorage storage = UserAccountStorage.getInstance();
        
        // Firstly delete previous file and after that create a new one with updates
        storage.clearStorage(account.getFileName());
        
        // Move the account to the new user and publisher ids
        account.setUserId(accountInfo.getUserId());
        // The old file was deleted first because its name came from the ids being replaced here.
        account.setPubId(accountInfo.getPublisherId());
        
        // A null file name makes saveAccount derive a new name from the new ids.
        account.setFileName(null);

        // Save updates in local storage
        storage.saveAccount(account);
    } // method

} // class
