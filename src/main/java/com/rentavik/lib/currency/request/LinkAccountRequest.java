package com.rentavik.lib.currency.request;

/**
 * Payload for LinkAccounts: the session's publisher and user, plus the external account to link.
 * Currency is fixed to "points".
 */
public final class LinkAccountRequest {

	private final String currency;
	
	private String externalPublisher;
	
	private String externalUserUid;

	private String publisher;

	private String userUid;

	private int searchActiveOnly;
	
	{
		currency = "points";
		// Starts at 1. Only clearSearchActiveOnly changes it, and only to 0, so an instance can
		// never return to 1.
		searchActiveOnly = 1;
	}
	
	/**
	 * @return the publisher
	 */
	@SuppressWarnings("unused")
	private String getPublisher() {
		return publisher;
	}

	/**
	 * @return the userUid
	 */
	@SuppressWarnings("unused")
	private String getUserUid() {
		return userUid;
	}

	/**
	 * @return the externalPublisher
	 */
	@SuppressWarnings("unused")
	private String getExternalPublisher() {
		return externalPublisher;
	}

	/**
	 * @return the externalUserUid
	 */
	@SuppressWarnings("unused")
	private String getExternalUserUid() {
		return externalUserUid;
	}

	/**
	 * @return the currency
	 */
	@SuppressWarnings("unused")
	private String getCurrency() {
		return currency;
	}

	/**
	 * @return the searchActiveOnly
	 */
	@SuppressWarnings("unused")
	private boolean isSearchActiveOnly() {
		return searchActiveOnly == 1;
	}
	

	/**
	 * @param publisher the publisher to set
	 */
	public final void setPublisher(final String publisher) {
		this.publisher = publisher;
	}

	/**
	 * Clears the searchActiveOnly flag; the argument is ignored.
	 */
	public final void clearSearchActiveOnly(final boolean searchActiveOnly) {
		// CurrencyRequester calls this only on the attempt after an OK answer that listed no
		// accounts.
		this.searchActiveOnly = 0;
	}

	/**
	 * @param userUid the userUid to set
	 */
	public final void setUserUid(final String userUid) {
		this.userUid = userUid;
	}

	/**
	 * @param externalPublisher the externalPublisher to set
	 */
	public final void setExternalPublisher(final String externalPublisher) {
		this.externalPublisher = externalPublisher;
	}

	/**
	 * @param externalUserUid the externalUserUid to set
	 */
	public final void setExternalUserUid(final String externalUserUid) {
		this.externalUserUid = externalUserUid;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		StringBuilder objStrBuilder = new StringBuilder();
		objStrBuilder.append("LinkAccountRequest [");
		objStrBuilder.append("Publisher=");
		objStrBuilder.append(publisher);
		objStrBuilder.append(", UserUid=");
		objStrBuilder.append(userUid);
		objStrBuilder.append(", ExternalPublisher=");
		objStrBuilder.append(externalPublisher);
		objStrBuilder.append(", ExternalUserUid=");
		objStrBuilder.append(externalUserUid);
		objStrBuilder.append(", Currency=");
		objStrBuilder.append(currency);
		objStrBuilder.append(", SearchActiveOnly=");
		// Printed as the raw int 0 or 1, not as a boolean.
		objStrBuilder.append(searchActiveOnly);
		objStrBuilder.append("]");
		return objStrBuilder.toString();
	}
	
	
}
