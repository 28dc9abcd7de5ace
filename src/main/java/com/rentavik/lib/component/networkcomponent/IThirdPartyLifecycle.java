package com.rentavik.lib.component.networkcomponent;

/**
 * RequestWatchdog calls requestTimeOut on this when a request is not let go in time.
 */
public interface IThirdPartyLifecycle<T> {
    /**
     * network response is a success
     */
    void success(T context, Object... objects);

    /**
     * network response have failed
     */
    void fail(T context, Object... objects);

    /**
     * called on response timeout
     */
    void requestTimeOut();
}
