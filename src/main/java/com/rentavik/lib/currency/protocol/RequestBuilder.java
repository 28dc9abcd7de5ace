/*
 * Fills one Request through chained calls: withData attaches the payload, then a terminal method
 * stamps the action name and a fresh random UUID request id and returns that same Request.
 */
package com.rentavik.lib.currency.protocol;

import java.util.UUID;

public final class RequestBuilder {

	private static final String FIND_ACCOUNT_ACTION = "FindAccount";
	
	private static final String LINK_ACCOUNTS_ACTION = "LinkAccounts";

	private static final String UPDATE_BALANCE_ACTION = "UpdateAccountBalance";
	
	private static final String SET_BALANCE_ACTION = "SetAccountBalance";
	
	private final Request request;
	
	public RequestBuilder() {
		request = new Request();
	}
	
	/**
	 * Every terminal call picks a new UUID, so calling two terminals on one builder overwrites the
	 * action and id of the single shared Request.
	 */
	private  void setAction(final String action) {
		request.setAction(action);
		request.setRequestId(UUID.randomUUID().toString());
	}
	
	@SuppressWarnings("unused")
	private RequestBuilder enableSearchActiveOnly() {
		request.setSearchActiveOnly(1);
		return this;
	}
	
	@SuppressWarnings("unused")
	private Request updateBalance() {
		setAction(UPDATE_BALANCE_ACTION);
		return request;
	}
	
	
	
	
	public final RequestBuilder withData(final Object data) {
		request.setData(data);
		return this;
	}
	
	public final Request findAccount() {
		setAction(FIND_ACCOUNT_ACTION);
		return request;
	}
	
	public final Request linkAccounts() {
		setAction(LINK_ACCOUNTS_ACTION);
		return request;
	}

	/**
	 * @return the set balance request object
	 */
	public final Request setBalance() {
		setAction(SET_BALANCE_ACTION);
		return request;
	}
}
