/*
 * Builds one RequestPayload per builder instance, with every method changing and returning that
 * same object. Data is attached through withData, then a terminal method such as findAccount
 * stamps the action name and a fresh request id and returns the payload itself. Because terminal
 * methods return the payload rather than the builder, withData must come first.
 */
package com.rentavik.lib.currency.account;

import java.util.UUID;

/**
 * Utility class to simplify creation of {@link RequestPayload} objects
 */
public final class AccountRequestBuilder {

    private static final String findAccountAction = "FindAccount";
    private static final String linkAccountsAction = "LinkAccounts";
	private static final String updateBalanceAction = "UpdateAccountBalance";
    private static final String setBalanceAction = "SetAccountBalance";

    private final RequestPayload payload = new RequestPayload();

    /**
     * Every terminal method goes through here, so each request gets a new random UUID as its id;
     * calling a second terminal method on one builder overwrites both action and id on the same
     * payload.
     */
    private void setAction(final String value) {
        payload.setAction(value);
        payload.setRequestId(UUID.randomUUID().toString());
    }

    private AccountRequestBuilder withFlag() {
        payload.setFlag(1);
        return this;
    }
    
    private RequestPayload updateAccountBalance() {
        setAction(updateBalanceAction);
        return payload;
    }
    
    public AccountRequestBuilder withData(final Object data) {
        payload.setData(data);
        return this;
    }
    
    public RequestPayload findAccount() {
        setAction(findAccountAction);
        return payload;
    }

    public RequestPayload linkAccounts() {
        setAction(linkAccountsAction);
        return payload;
    }
    
    public RequestPayload setAccountBalance() {
        setAction(setBalanceAction);
        return payload;
    }

}
