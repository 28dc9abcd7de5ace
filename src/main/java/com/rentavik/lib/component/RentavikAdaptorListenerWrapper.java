/*
 * Lets callers fire any of the seven listener events without checking for a listener first. Each
 * method checks the single final listener field and passes its arguments through unchanged, so a
 * wrapper built with null silently swallows every event.
 */
package com.rentavik.lib.component;

/**
 * Null-safe {@link IRentavikAdaptorListener} wrapper. Forwards all events to
 * the wrapped listener if one was given.
 *
 */
public class RentavikAdaptorListenerWrapper implements IRentavikAdaptorListener {

    /**
     * This field is final and set once, so a wrapper's null-or-not state never changes, and a
     * different target needs a new wrapper.
     */
    private final IRentavikAdaptorListener mListener;

    /**
     * Create wrapper from given {@link IRentavikAdaptorListener} instance.
     * 
     * @param listener the instance to be wrapped
     */
    public RentavikAdaptorListenerWrapper(IRentavikAdaptorListener listener) {
        mListener = listener;
    }

    @Override
    public void adWasClicked(String networkName, boolean isInterstitial) {
        if (mListener != null) {
            mListener.adWasClicked(networkName, isInterstitial);
        }
    }

    @Override
    public void didLoad(String networkName, boolean isInterstitial) {
        if (mListener != null) {
            mListener.didLoad(networkName, isInterstitial);
        }
    }

    @Override
    public void failedToLoad(String networkName, boolean isInterstitial,
            String errorStr) {
        // errorStr is forwarded as given, including empty strings such as the one sent by the
        // controller's failed-load path.
        if (mListener != null) {
            mListener.failedToLoad(networkName, isInterstitial, errorStr);
        }
    }

    @Override
    public void onCollapse(String networkName) {
        if (mListener != null) {
            mListener.onCollapse(networkName);
        }
    }

    @Override
    public void onExpand(String networkName, boolean isFullscreen) {
        // isFullscreen passes through untouched, and the wrapper adds no fullscreen handling of
        // its own.
        if (mListener != null) {
            mListener.onExpand(networkName, isFullscreen);
        }
    }

    @Override
    public void onHide(String networkName) {
        if (mListener != null) {
            mListener.onHide(networkName);
        }
    }

    @Override
    public void onShow(String networkName) {
        if (mListener != null) {
            mListener.onShow(networkName);
        }
    }
}
