/*
 * Forwards each request callback event to a wrapped callback, so abstract subclasses can intercept
 * selected events while the rest pass straight through.
 */
package com.rentavik.lib.network.request;

public abstract class DefaultRequestCallbackWrapper<T> implements IRequestCallback<T> {
    
    /**
     * Receives every forwarded call; a null value here makes each forwarding method throw
     * NullPointerException.
     */
    private final IRequestCallback<T> mOriginalCallback;

    public DefaultRequestCallbackWrapper(IRequestCallback<T> callback) {
        mOriginalCallback = callback;
    }
    
    /**
     * Gives callers the wrapped callback directly, bypassing this layer.
     */
    public IRequestCallback<T> getOriginalCallback() {
        return mOriginalCallback;
    }

    @Override
    public void onFailInBackground(T obj) {
        mOriginalCallback.onFailInBackground(obj);
    }

    @Override
    public void onFailUi(T obj) {
        mOriginalCallback.onFailUi(obj);
    }

    @Override
    public void onNoConnection() {
        mOriginalCallback.onNoConnection();

    }

    @Override
    public void onSuccessInBackground(T obj) {
        mOriginalCallback.onSuccessInBackground(obj);

    }

    @Override
    public void onSuccessUi(T obj) {
        mOriginalCallback.onSuccessUi(obj);
    }

    @Override
    public void preExecute() {
        mOriginalCallback.preExecute();
    }

}
