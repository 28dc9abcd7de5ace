/*
 * Holds one payload object, fixed in the constructor, whose only public use here is toString, e.g.
 * RequestWrapper [data=null] for a null payload.
 */
package com.rentavik.lib.currency.request;

public final class RequestWrapper {

	private final Object data;
	
	public RequestWrapper(final Object data) {
		this.data = data;
	}
	
	/**
	 * @return the data
	 */
	@SuppressWarnings("unused")
	private Object getData() {
		return data;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		StringBuilder objStrBuilder = new StringBuilder();
		objStrBuilder.append("RequestWrapper [");
		objStrBuilder.append("data=");
		objStrBuilder.append(data);
		objStrBuilder.append("]");
		return objStrBuilder.toString();
	}
	
	
	
}
