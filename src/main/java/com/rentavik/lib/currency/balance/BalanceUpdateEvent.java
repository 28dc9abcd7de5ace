/*
 * Immutable pair of balances handed to each listener's onBalanceUpdate; both values are set once
 * in the constructor and only read afterwards.
 */
package com.rentavik.lib.currency.balance;

public final class BalanceUpdateEvent {

	/** new balance */
	private final int mNewBalance;
	/** old balance */
	private final int mOldBalance;
	
	
	/**
	 * Arguments come new first, then old; CurrencyRequester passes equal values, such as 0 and 0,
	 * when it only reports a balance.
	 */
	public BalanceUpdateEvent(final int newBalance, final int oldBalance) {
		mNewBalance = newBalance;
		mOldBalance = oldBalance;
	}

	/**
	 * @return the NewBalance
	 */
	public int getNewBalance() {
		return mNewBalance;
	}

	/**
	 * @return the OldBalance
	 */
	public int getOldBalance() {
		return mOldBalance;
	}
	


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		StringBuilder objStrBuilder = new StringBuilder();
		objStrBuilder.append("BalanceUpdateEvent [");
		objStrBuilder.append("mNewBalance=");
		objStrBuilder.append(mNewBalance);
		objStrBuilder.append(", mOldBalance=");
		objStrBuilder.append(mOldBalance);
		objStrBuilder.append("]");
		return objStrBuilder.toString();
	}
	
}
