/*
 * One account entry of a server reply; this class has no setters or constructor that fill its
 * fields, and only getBalance is public, read by CurrencyRequester for the first entry of a reset
 * reply.
 */
package com.rentavik.lib.currency.request;

public final class AccountBean {

	private int balance;
	
	private String currency;
	
	private String exchangeRate;
	
	private String status;
	
	/**
	 * @return the currency
	 */
	@SuppressWarnings("unused")
	private String getCurrency() {
		return currency;
	}

	/**
	 * @return the exchangeRate
	 */
	@SuppressWarnings("unused")
	private String getExchangeRate() {
		return exchangeRate;
	}

	/**
	 * @return the status
	 */
	@SuppressWarnings("unused")
	private String getStatus() {
		return status;
	}

	/**
	 * @return the balance
	 */
	public final int getBalance() {
		// Is 0 when no value was filled in, since int fields default to zero.
		return balance;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		StringBuilder objStrBuilder = new StringBuilder();
		objStrBuilder.append("AccountBean [");
		objStrBuilder.append("Balance=");
		objStrBuilder.append(balance);
		objStrBuilder.append(", Currency=");
		objStrBuilder.append(currency);
		objStrBuilder.append(", ExchangeRate=");
		objStrBuilder.append(exchangeRate);
		objStrBuilder.append(", Status=");
		objStrBuilder.append(status);
		objStrBuilder.append("]");
		return objStrBuilder.toString();
	}
	
}
