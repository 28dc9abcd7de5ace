package com.rentavik.lib.network.request;

import com.rentavik.lib.network.beans.cookie.CookieSyncListener;
import com.rentavik.lib.service.IpProvider;

/**
 * Class-wrapper for parameters that will be given to {@link RequestManager#requestAd(RequestParams)}.
 */
public final class RequestParams<T> {
	
	/**
	 * URL that will be called.
	 */
	final String url;
	
	/**
	 * {@link CookieSyncListener} object passed to the request task.
	 */
	final CookieSyncListener cookies;
	
	/**
	 * Serialized data object.
	 */
	final String adType;
	
	/**
	 * Callback interface that will be used to notify when processing of request throw {@link RequestManager#makeAdRequest(RequestParams, boolean)}
	 * finished.
	 */
	RequestListener<T> callback;
	
	/**
	 * Class of the response; passed to the request task along with adType.
	 */
	final Class<T> responseType; 
	
	/**
	 * Provides rentavik server ip list. Could be null.
	 */
	IpProvider service;
	
	/**
	 * Creates new instance with all needed parameters for making request. 
	 * 
	 * @param url that will be called
	 * @param cookies {@link CookieSyncListener} object passed to the request task
	 * @param adType
	 * @param callback listener of the request
	 * @param type class of the response
	 */
	public RequestParams(String url, CookieSyncListener cookies, String adType,
			RequestListener<T> callback, Class<T> type) {
		
		this.url = url;
		this.cookies = cookies;
		this.adType = adType;
		this.callback = callback;
		this.responseType = type;
	}
	
	/**
	 * Same as {@link #RequestParams(String, CookieSyncListener, String, RequestListener, Class)} but without cookies
	 * and with a provider of the server ip list.
	 * 
	 * @param url that will be called
	 * @param cookies not used.
	 * @param adType
	 * @param callback listener of the request
	 * @param type class of the response
	 * @param service provider of the server ip list.
	 */	
	public RequestParams(String url, CookieSyncListener cookies, String adType,
			RequestListener<T> callback, Class<T> type, IpProvider service) {
		// This constructor always stores null cookies, whatever is passed.
		this(url, null, adType, callback, type);
		// In RequestManager only makeIpListRequest reads it, setting it as the task's hosts
		// provider when non-null.
		this.service = service;
	}
}
