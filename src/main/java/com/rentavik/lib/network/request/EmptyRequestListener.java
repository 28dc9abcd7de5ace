package com.rentavik.lib.network.request;

/**
 * Simple imlemantation of {@link RequestListener} that do nothing when some of its events occurs.
 */
public class EmptyRequestListener<T> implements RequestListener<T> {

	/**
	 * Do nothing. Empty implementation of {@link RequestListener#onSuccess(Object)}
	 */
	@Override
	public void onSuccess(T result) {}

	/**
	 * Do nothing. Empty implementation of {@link RequestListener#onNoConnection()}.
	 */
	@Override
	public void onNoConnection() {}

	/**
	 * Do nothing. Empty implementation of {@link RequestListener#onError(Object)}.
	 */
	@Override
	public void onError(T result) {}

	/**
	 * Do nothing. Empty implementation of {@link RequestListener#onCached(Object)}
	 */
	@Override
	public void onCached(T result) {}

	/**
	 * Do nothing. Empty implementation of {@link RequestListener#onCacheMiss(Object)}
	 */
	@Override
	public void onCacheMiss(T result) {}

	/**
	 * Do nothing. Empty implementation of {@link RequestListener#onComplete()}
	 */
	@Override
	public void onComplete() {}

}
