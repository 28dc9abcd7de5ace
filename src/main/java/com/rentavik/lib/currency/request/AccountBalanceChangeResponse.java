/*
 * Account reply that also carries a balance change amount, on top of the status, message and
 * accounts inherited from AccountInfoResponse.
 */
package com.rentavik.lib.currency.request;

public class AccountBalanceChangeResponse extends AccountInfoResponse {

	private double balanceChangeAmount;

	/**
	 * @return the balanceChangeAmount
	 */
	@SuppressWarnings("unused")
	private double getBalanceChangeAmount() {
		return balanceChangeAmount;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Parent fields are nested at the end, e.g. AccountBalanceChangeResponse
		// [BalanceChangeAmount=0.0, AccountInfoResponse [...]].
		String parentInfo = super.toString();
		StringBuilder objStrBuilder = new StringBuilder();
		objStrBuilder.append("AccountBalanceChangeResponse [");
		objStrBuilder.append("BalanceChangeAmount=");
		objStrBuilder.append(balanceChangeAmount);
		objStrBuilder.append(", ");
		objStrBuilder.append(parentInfo);
		objStrBuilder.append("]");
		return objStrBuilder.toString();
	}
	
	
}
