package com.rentavik.lib.network.request;

/**
 * Callback interface that will be used to notify when processing of request throw {@link RequestManager#makeAdRequest(RequestParams, boolean)}
 * finished.
 */
public interface RequestListener<T> {
	/**
	 * Fires when request finished and valid response from ad provider received.
	 * @param result can contain valid values or nulls
	 */
	public void onSuccess(T result);
	
	/**
	 * Fires when no network connection is available.
	 */
	public void onNoConnection();
	
	/**
	 * Fires when any error occurs while processing request.
	 * @param result can contain valid values or nulls
	 */
	public void onError(T result);
	
	/**
	 * Fires when cache loaded. Doesn't mean that result will be really passed through onSuccess(T). 
	 */
	public void onCached(T result);
	
	/**
	 * Fires when cache cannot be loaded.
	 */
	public void onCacheMiss(T result);

	/**
	 * Fires when processing of request completes.
	 */
	public void onComplete();
}
