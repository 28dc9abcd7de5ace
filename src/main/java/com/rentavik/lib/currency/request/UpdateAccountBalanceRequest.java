package com.rentavik.lib.currency.request;

import com.rentavik.lib.util.Utils;

/**
 * Payload for SetAccountBalance. Currency is "points" and searchActiveOnly is 1; createIfNew
 * starts at 1.
 */
public final class UpdateAccountBalanceRequest {

	private static final long serialVersionUID = 4369695671467165384L;

	private double amount;

	private String publisher;

	/**
	 * Read from Utils when each instance is created; setUserUid gives the account's user id.
	 */
	private String userUid = Utils.getDeviceId();

	private String currency = "points";

	private int searchActiveOnly = 1;
	
	private int createIfNew = 1;
	
	/**
	 * @return the amount
	 */
	@SuppressWarnings("unused")
	private double getAmount() {
		return amount;
	}

	/**
	 * @return the publisher
	 */
	@SuppressWarnings("unused")
	private String getPublisher() {
		return publisher;
	}

	/**
	 * @param publisher
	 *            the publisher to set
	 */
	public final void setPublisher(final String publisher) {
		this.publisher = publisher;
	}

	/**
	 * @param userUid
	 *            the user id to set
	 */
	public final void setUserUid(final String userUid) {
		this.userUid = userUid;
	}

	/**
	 * Clears the createIfNew flag; the argument is ignored.
	 */
	public final void clearCreateIfNew(final boolean createIfNew) {
		// Nothing sets it back to 1, so once cleared it stays 0 for this instance.
		this.createIfNew = 0;
	}

	/**
	 * Sets the amount to zero; the argument is ignored.
	 */
	public final void setAmount(final double amount) {
		this.amount = 0.0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		StringBuilder objStrBuilder = new StringBuilder();
		objStrBuilder.append("UpdateAccountBalanceRequest [");
		objStrBuilder.append("Amount=");
		objStrBuilder.append(amount);
		objStrBuilder.append(", CreateIfNew=");
		objStrBuilder.append(createIfNew);
		objStrBuilder.append(", Currency=");
		objStrBuilder.append(currency);
		objStrBuilder.append(", Publisher=");
		objStrBuilder.append(publisher);
		objStrBuilder.append(", SearchActiveOnly=");
		objStrBuilder.append(searchActiveOnly);
		objStrBuilder.append(", UserUid=");
		objStrBuilder.append(userUid);
		objStrBuilder.append("]");
		return objStrBuilder.toString();
	}

}
