/*
 * Status code, message and account list of a server reply; CurrencyRequester treats status "0" as
 * success, "1" as an internal error and "2" as an unknown account.
 */
package com.rentavik.lib.currency.request;

import java.util.Arrays;

public class AccountInfoResponse {

	private String message;

	private String statusCode;

	private AccountBean[] accounts;

	/**
	 * @return the message
	 */
	public final String getMessage() {
		return message;
	}

	/**
	 * @return the statusCode
	 */
	public final String getStatusCode() {
		return statusCode;
	}

	/**
	 * @return the accounts
	 */
	public final AccountBean[] getAccounts() {
		// May be null or empty; callers check both before reading an entry.
		return accounts;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder objStrBuilder = new StringBuilder();
		objStrBuilder.append("AccountInfoResponse [");
		objStrBuilder.append("Accounts=");
		// Arrays.toString writes "null" for a missing array.
		objStrBuilder.append(Arrays.toString(accounts));
		objStrBuilder.append(", Message=");
		objStrBuilder.append(message);
		objStrBuilder.append(", StatusCode=");
		objStrBuilder.append(statusCode);
		objStrBuilder.append("]");
		return objStrBuilder.toString();
	}
	
	
	
}
