/*
 * Sits between the Millennial SDK and a listener of the same aw interface. Overlay, click and
 * caching-started callbacks go straight to that listener, while load outcomes go through the base
 * class success and fail paths. mCachedView lets invokeSuccessImpl report a caching success as
 * MMAdCachingCompleted and any other success as MMAdReturned.
 */
package com.rentavik.lib.component.networkcomponent.millennial;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.aw;

/**
 * Lifecycle adaptor that translates callbacks from millennial to callbacks with proper ad context
 */

final class MillenialLifecycleAdaptor extends AbstractLifecycleAdaptor<MMAdView> implements aw {

    private final aw mListener;

    /**
     * Holds a view only between a successful cache completion and the next invokeSuccessImpl,
     * which clears it.
     */
    private MMAdView mCachedView;

    MillenialLifecycleAdaptor(aw listener, String viewId) {
        super(viewId + " MillenialLifecycleAdaptor");
        mListener = listener;
    }

    @Override
    public final void MMAdCachingCompleted(MMAdView view, boolean success) {
        // Set before success() runs, so invokeSuccessImpl can tell a cache result from a plain
        // returned ad.
        mCachedView = success ? view : null;
        if (success) {
            success(view, success);
        } else {
            mCachedView = null;
            fail(view, success);
        }
    }

    @Override
    public final void MMAdClickedToOverlay(MMAdView view) {
        mListener.MMAdClickedToOverlay(view);
    }

    @Override
    public final void MMAdFailed(MMAdView view) {
        fail(view);
    }

    @Override
    public final void MMAdOverlayLaunched(MMAdView view) {
        mListener.MMAdOverlayLaunched(view);
    }

    @Override
    public final void MMAdRequestIsCaching(MMAdView view) {
        mListener.MMAdRequestIsCaching(view);
    }

    @Override
    public final void MMAdReturned(MMAdView view) {
        success(view);
    }

    @Override
    protected final void invokeFailImpl(MMAdView view, Object... failParams) {
        // The failParams are dropped, so a failed cache reaches the listener as plain MMAdFailed.
        mListener.MMAdFailed(view);
    }

    @Override
    protected final void invokeSuccessImpl(MMAdView view, Object... successParams) {
        if (mCachedView == null) {
            mListener.MMAdReturned(view);
        } else {
            MMAdView cachedView = mCachedView;
            // Cleared before notifying, so a later returned ad is reported as MMAdReturned instead
            // of repeating the cache event.
            mCachedView = null;
            mListener.MMAdCachingCompleted(cachedView, true);
        }
    }
}
