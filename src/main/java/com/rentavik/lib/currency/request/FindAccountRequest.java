/*
 * Payload for a FindAccount request, wrapped by RequestBuilder.withData; publisher and user id are
 * set by the caller, while currency and the active-only flag are fixed per instance.
 */
package com.rentavik.lib.currency.request;

public final class FindAccountRequest {

	private String publisher;

	private final String currency;

	private final int searchActiveOnly;

	private String userUid;

	{
		// Every instance asks for the "points" currency with searchActiveOnly 1; there is no
		// setter to change either.
		currency = "points";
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
	 * @param publisher
	 *            the publisher to set
	 */
	public final void setPublisher(final String publisher) {
		// checkBalance fills this from the given account's publisher id, not from the session.
		this.publisher = publisher;
	}

	/**
	 * @param userUid
	 *            the userUid to set
	 */
	public final void setUserUid(final String userUid) {
		this.userUid = userUid;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		final StringBuilder objStrBuilder = new StringBuilder();
		objStrBuilder.append("FindAccountRequest [");
		objStrBuilder.append("Currency=");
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
