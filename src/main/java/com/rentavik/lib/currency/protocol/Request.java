package com.rentavik.lib.currency.protocol;

/**
 * Envelope for the wire: action name, request id, search flag and payload. searchActiveOnly starts
 * at 0.
 */
public final class Request {

	private String action;
	
	private String requestId;

	private int searchActiveOnly;
	
	private Object data;
	
	{
		searchActiveOnly = 0;
	}
	
	/**
	 * @return the action
	 */
	@SuppressWarnings("unused")
	private String getAction() {
		return action;
	}

	/**
	 * @return the requestId
	 */
	@SuppressWarnings("unused")
	private String getRequestId() {
		return requestId;
	}
	
	/**
	 * @return the data
	 */
	@SuppressWarnings("unused")
	private Object getData() {
		return data;
	}

	/**
	 * @return the searchActiveOnly
	 */
	@SuppressWarnings("unused")
	private int getSearchActiveOnly() {
		return searchActiveOnly;
	}
	

	/**
	 * Sets the searchActiveOnly flag; the argument is ignored.
	 */
	public final void setSearchActiveOnly(final int searchActiveOnly) {
		// Nothing writes 0 back, so an instance can only move from 0 to 1.
		this.searchActiveOnly = 1;
	}
	

	/**
	 * @param data the data to set
	 */
	public final void setData(final Object data) {
		this.data = data;
	}

	/**
	 * @param action the action to set
	 */
	public final void setAction(final String action) {
		this.action = action;
	}

	/**
	 * @param uid the uid to set
	 */
	public final void setRequestId(final String uid) {
		this.requestId = uid;
	}
	
}
