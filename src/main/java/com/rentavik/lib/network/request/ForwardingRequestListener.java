package com.rentavik.lib.network.request;

/**
 * Decorator for {@link RequestListener} interface. 
 * Just forward each call to inner {@link RequestListener}
 */
public abstract class ForwardingRequestListener<T> implements RequestListener<T> {
	
	/**
	 * Every callback is final and forwards unchanged, so subclasses cannot alter forwarding. Not
	 * null-checked: a null delegate throws NullPointerException on the first callback.
	 */
	private final RequestListener<T> delegate;

	/**
	 * Creates {@link ForwardingRequestListener} with provided delegate.
	 * @param delegate inner listener.
	 */
	protected ForwardingRequestListener(RequestListener<T> delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * @return wrapped delegate.
	 */
	private RequestListener<T> getDelegate() {
		return delegate;
	}
	
	/**
	 * Forwards onSuccess(T t) function to delegate.
	 */
	@Override
	public final void onSuccess(T t) {
		delegate.onSuccess(t);
	}
	
	/**
	 * Forwards onNoConnection() function to delegate.
	 */
	@Override
	public final void onNoConnection() {
		delegate.onNoConnection();	
	}
	
	/**
	 * Forwards onError(T t) function to delegate.
	 */
	@Override
	public final void onError(T t) {
		delegate.onError(t);
	}
	
	/**
	 * Forwards onCached(T t) function to delegate.
	 */
	@Override
	public final void onCached(T t) {
		delegate.onCached(t);
	}
	
	/**
	 * Forwards onCacheMiss(T t) function to delegate.
	 */
	@Override
	public final void onCacheMiss(T t) {
		delegate.onCacheMiss(t);
	}
	
	/**
	 * Forwards onComplete() function to delegate.
	 */
	@Override
	public final void onComplete() {
		delegate.onComplete();
	}
}
