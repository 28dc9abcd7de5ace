/*
 * Bridges Braneria SDK callbacks into the AbstractLifecycleAdaptor base. a(m) and a(m, code) pass
 * to onSuccess and onFailure, and the handleSuccess and handleFailure overrides forward the ad and
 * its error code to the wrapped listener. The no-argument a() and g_() callbacks are ignored.
 */
package com.rentavik.lib.component.networkcomponent.braneria;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.braneria.sdk.GSAdErrorCode;
import com.braneria.sdk.m;
import com.braneria.sdk.n;

final class BraneriaLifecycleAdaptor extends AbstractLifecycleAdaptor implements n {

    private final n listener;

    BraneriaLifecycleAdaptor(final n listener, final String logTag) {
        super(logTag + " BraneriaLifecycleAdaptor");
        this.listener = listener;
    }

    private void notifyAdFailed(m adEventListener, Object ... attributes) {
        GSAdErrorCode status = GSAdErrorCode.TIMEOUT;
        if (attributes != null && attributes.length > 0) {
            status = (GSAdErrorCode)attributes[0];
        }
        listener.a(adEventListener, status);
    }

    private void notifyAdLoaded(m adEventListener) {
        listener.a(adEventListener);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(final m l) {
        onSuccess(l);
    }

    @Override
    public final void a(final m l, final GSAdErrorCode code) {
        onFailure(l, code);
    }

    @Override
    protected final void handleSuccess(Object target, Object[] params) {
        notifyAdLoaded((m) target);
    }

    @Override
    protected final void handleFailure(Object target, Object[] params) {
        // A failure with null or empty params is reported as TIMEOUT; otherwise the first param is
        // cast to GSAdErrorCode.
        GSAdErrorCode status = GSAdErrorCode.TIMEOUT;
        if (params != null && params.length > 0) {
            status = (GSAdErrorCode)params[0];
        }
        // Exactly one attribute is passed, so notifyAdFailed never reaches its own TIMEOUT default
        // on this path.
        notifyAdFailed((m) target, status);
    }

    @Override
    public final void g_() {
    }
}
