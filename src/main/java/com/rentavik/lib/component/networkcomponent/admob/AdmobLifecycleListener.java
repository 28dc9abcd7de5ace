/*
 * Sits between the AdMob SDK and a delegate AdListener. Load results from onReceiveAd and
 * onFailedToReceiveAd go to the base class's onSuccess and onFailure, and the handleSuccess and
 * handleFailure overrides forward them to the delegate. Present, dismiss and leave-application
 * events go straight to the delegate unless the base class reports this listener as cancelled.
 */
package com.rentavik.lib.component.networkcomponent.admob;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

/**
 * AdMob lifecycle listener that is used to track ad lifecycle events and register adaptor events.
 */
final class AdmobLifecycleListener extends AbstractLifecycleAdaptor implements AdListener {

    private final AdListener delegate;

    AdmobLifecycleListener(final AdListener delegate, final String adatorName) {
        // The base class receives the adaptor name with a fixed suffix, for example "main
        // AdMobLifecycleAdaptor".
        super(adatorName + " " + "AdMobLifecycleAdaptor");
        this.delegate = delegate;

    }

    private void notifyReceived(final Ad ad) {
        this.delegate.onReceiveAd(ad);
    }

    private void notifyFailed(final Ad ad, final Object... params) {
        // Only the first extra argument is used, cast to ErrorCode; null or empty args give a null
        // code, which WeakAdaptorListener reports as "Loading timeout.".
        if (params != null && params.length > 0) {
            this.delegate.onFailedToReceiveAd(ad, (ErrorCode) params[0]);
        } else {
            this.delegate.onFailedToReceiveAd(ad, null);
        }
    }

    @Override
    protected final void handleSuccess(final Object adv, final Object[] args) {
        Ad ad = (Ad) adv;
        this.notifyReceived(ad);
    }

    @Override
    protected final void handleFailure(final Object adv, final Object[] args) {
        Ad ad = (Ad) adv;
        this.notifyFailed(ad, args);
    }

    @Override
    public final void onDismissScreen(final Ad ad) {
        if (!this.isCancelled()) {
            this.delegate.onDismissScreen(ad);
        }
    }

    @Override
    public final void onFailedToReceiveAd(final Ad ad, final ErrorCode errorCode) {
        // The error code is handed to the base class as its single extra argument.
        this.onFailure(ad, errorCode);
    }

    @Override
    public final void onLeaveApplication(final Ad ad) {
        if (!this.isCancelled()) {
            this.delegate.onLeaveApplication(ad);
        }
    }

    @Override
    public final void onPresentScreen(final Ad ad) {
        if (!this.isCancelled()) {
            this.delegate.onPresentScreen(ad);
        }
    }

    @Override
    public final void onReceiveAd(final Ad ad) {
        this.onSuccess(ad);
    }

}
