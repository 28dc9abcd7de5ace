package com.rentavik.lib.ui;

import com.rentavik.lib.component.ComponentHost;

import java.lang.ref.WeakReference;

/**
 * Callback implementation. Should get notifications from components.
 */
final class ComponentCallback implements com.rentavik.lib.component.ComponentCallback {

    /** Weak reference to containing view */
    private final WeakReference<RentavikView> viewRef;

    private final boolean precaching;

    /**
     * Constructor. Need reference on containing view for callback function
     * execution.
     * @param view Owner view
     */
    ComponentCallback(RentavikView view) {
        this.viewRef = new WeakReference<RentavikView>(view);
        precaching = view.isPrecaching();
    }

    @Override
    public final void onComplete() {
        final RentavikView view = viewRef.get();
        if (null != view && !view.isDestroyed()) {
            view.restartRequest(precaching);
        }
    }
    @Override
    public final void onErrorCode(final int seconds) {
        final RentavikView view = viewRef.get();
        if (null != view && !view.isDestroyed()) {
            // seconds to milliseconds
            view.setRefreshDelay(seconds * 1000);
        }
    }

    @Override
    public final void onViewReady(final ComponentHost componentHost) {
        final RentavikView view = viewRef.get();
        if (null != view) {
            componentHost.setPrefetchMode(precaching);
            view.setCurrentBanner(componentHost);
        }
    }
}
