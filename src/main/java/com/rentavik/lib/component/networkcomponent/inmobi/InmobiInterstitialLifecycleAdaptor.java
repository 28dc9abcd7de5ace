package com.rentavik.lib.component.networkcomponent.inmobi;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.inmobi.androidsdk.IMAdInterstitial;
import com.inmobi.androidsdk.IMAdInterstitialListener;
import com.inmobi.androidsdk.IMAdRequest.ErrorCode;

/**
 * Adapts IMAdInterstitialListener callbacks to AbstractLifecycleAdaptor. Events enter through
 * onSuccess and onFailure and leave through handleSuccess and handleFailure to the wrapped
 * listener.
 */
final class InmobiInterstitialLifecycleAdaptor extends
        AbstractLifecycleAdaptor implements IMAdInterstitialListener {
    private final IMAdInterstitialListener mListener;

    InmobiInterstitialLifecycleAdaptor(final IMAdInterstitialListener listener,
            final String adaptorName) {
        // The tag joins the adaptor name and the class name, e.g. "main" gives "main
        // InmobiInterstitialLifecycleAdaptor".
        super(adaptorName + " InmobiInterstitialLifecycleAdaptor");
        mListener = listener;
    }

    private void notifyAdLoaded(final IMAdInterstitial adSpace) {
        mListener.onAdRequestLoaded(adSpace);
    }

    private void notifyAdFailed(final IMAdInterstitial adSpace,
            final Object... params) {
        // The first extra parameter must be an ErrorCode or the cast throws. When no parameters
        // are given, the listener gets a null code.
        if (params != null && params.length > 0) {
            mListener.onAdRequestFailed(adSpace, (ErrorCode)params[0]);
        } else {
            mListener.onAdRequestFailed(adSpace, null);
        }
    }

    /**
     * Handles the success event.
     * @param adSpace
     *            the ad space where the success event happened
     */
    @Override
    protected final void handleSuccess(final Object adSpace,
            final Object[] params) {
        notifyAdLoaded((IMAdInterstitial)adSpace);
    }

    /**
     * Handles the failure event.
     * @param adSpace
     *            the ad space where the failure event happened
     */
    @Override
    protected final void handleFailure(final Object adSpace,
            final Object[] params) {
        notifyAdFailed((IMAdInterstitial)adSpace, params);
    }

    @Override
    public final void onAdRequestFailed(final IMAdInterstitial arg0,
            final ErrorCode arg1) {
        // The error code is handed on as an extra parameter so that notifyAdFailed can pass it
        // back out.
        onFailure(arg0, arg1);
    }

    @Override
    public final void onAdRequestLoaded(final IMAdInterstitial arg0) {
        onSuccess(arg0);
    }

    @Override
    public final void onDismissAdScreen(final IMAdInterstitial arg0) {
        // nothing needs to be done in this implementation
    }

    @Override
    public final void onLeaveApplication(final IMAdInterstitial arg0) {
        // nothing needs to be done in this implementation
    }

    @Override
    public final void onShowAdScreen(final IMAdInterstitial arg0) {
        // nothing needs to be done in this implementation
    }
}
