package com.rentavik.lib.component.networkcomponent;

/**
 * Callback which receives lifecycle events of a request
 * for particular SDK.
 *
 * @param <T> allows to set so-called input data into
 * listener's methods.
 */
public interface LifecycleListener<T> {

    /**
     * Is a callback which fires when 3-rd party SDK
     * faces an unrecoverable error during request.
     *
     * @param data input data that came with call but
     * probably can be <b>null</b>
     * @param reserve optional
     */
    public void onFailure(final T data,
                          final Object... reserve);

    /**
     * Is a callback which fires when the request succeeded.
     *
     * @param data incoming data
     * @param reserve optional
     */
    public void onSuccess(final T data,
                          final Object... reserve);

    /**
     * Fires when SDK does not notify of success or failure
     * in time.
     */
    public void onTimeout();
}
