package com.rentavik.lib.currency.event;

/**
 * Data container represent event , which appear in case when account balance is changed 
 */
public final class BalanceUpdateEvent {

    private final int mNewBalance;

    private final int mOldBalance;

    /**
     * Arguments are new balance first, then old. An unchanged balance is sent with both values
     * equal.
     */
    public BalanceUpdateEvent(final int newBalance, final int oldBalance) {
        this.mNewBalance = newBalance;
        this.mOldBalance = oldBalance;
    }

	public int getNewBalance() {
		return this.mNewBalance;
	}

	public int getOldBalance() {
		return this.mOldBalance;
	}

	@Override
	public final String toString() {
		return "BalanceUpdateEvent [mNewBalance=" + this.mNewBalance + ", mOldBalance="
				+ this.mOldBalance + "]";
	}
    
}
