package com.rentavik.lib.component;

import com.rentavik.lib.network.beans.CookieData;

/**
 * The Interface <code>ResponseListener</code> defines a call made to notify
 * the listener that a response was received.
 */
public interface ResponseListener {
	
	/**
	 * Notification that request was successfully completed.
	 * 
	 * @param cookieData the received cookie data.
	 */
	public void onResponse(CookieData cookieData);
}
