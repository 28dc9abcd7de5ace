/*
 * Base class for network ad adaptors that holds the context, the view id, the server parameters
 * and one lifecycle adaptor each for banner and interstitial ads. configure checks the server map,
 * builds a LayoutParametersResolver from it and then hands the same map to the subclass through
 * applyResponse. Putting a lifecycle into either slot first cancels the one it replaces. The
 * listener set from outside is wrapped so that a failed load also releases the lifecycle of the
 * matching format. onDestroy cancels both lifecycles and drops the listener, the parameters and
 * the resolver.
 */
package com.rentavik.lib.component;

import android.content.Context;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.Map;

public abstract class AbstractAdaptor implements IRentavikAdaptor {
    public static final LoggerExt LOG = LoggerExt.getInstance();
    protected static final LoggerExt logger = LOG;

    /**
     * getListener returns this object whenever no listener is set, such as before
     * setAdaptorListener or after onDestroy, so callers need no null check; each callback only
     * logs a warning.
     */
    private static final IRentavikAdaptorListener MOCK_LISTENER = new IRentavikAdaptorListener() {

        @Override
        public void adWasClicked(final String networkName,
                final boolean isFullScreen) {
            LOG.logWarning(
                            "MOCK_LISTENER",
                            "Mock rentavik adaptor listener invocation! Network: {0}. Method: adWasClicked",
                            networkName);
        }

        @Override
        public void didLoad(final String networkName,
                final boolean isFullScreen) {
            LOG.logWarning(
                            "MOCK_LISTENER",
                            "Mock rentavik adaptor listener invocation! Network: {0}. Method: didLoad",
                            networkName);
        }

        @Override
        public void failedToLoad(final String networkName,
                final boolean isFullScreen, final String description) {
            LOG.logWarning(
                            "MOCK_LISTENER",
                            "Mock rentavik adaptor listener invocation! Network: {0}. Method: failedToLoad",
                            networkName);
        }

        @Override
        public void onCollapse(final String networkName) {
            LOG.logWarning("MOCK_LISTENER",
                    "Mock rentavik adaptor listener invocation! Method: onCollapse");
        }

        @Override
        public void onExpand(final String networkName,
                final boolean isFullScreen) {
            LOG.logWarning(
                            "MOCK_LISTENER",
                            "Mock rentavik adaptor listener invocation! isFullscreen: {0}. Method: onExpand",
                            isFullScreen);
        }

        @Override
        public void onHide(final String networkName) {
            LOG.logWarning("MOCK_LISTENER",
                    "Mock rentavik adaptor listener invocation! Method: onHide");
        }

        @Override
        public void onShow(final String networkName) {
            LOG.logWarning("MOCK_LISTENER",
                    "Mock rentavik adaptor listener invocation! Method: onShow");
        }
    };

    private final Context mContext;
    private final String mViewId;
    /**
     * Volatile so that isDestroyed, when called on another thread, sees the value written by
     * onDestroy.
     */
    private volatile boolean mIsDestroyed;
    private IRentavikAdaptorListener mAdaptorListener;
    private AbstractLifecycleAdaptor<?> mBannerLifecycle;
    private AbstractLifecycleAdaptor<?> mInterstitialLifecycle;

    private LayoutParametersResolver mLayoutParamsResolver;
    private Map<String, ?> mParamsFromServer;

    /**
     * Log tag for every message of this adaptor; the constructor leaves it unset, so it must be
     * assigned from outside or by a subclass.
     */
    public String tag;

    public AbstractAdaptor(final Context context, final String viewId) {
        mContext = context;
        mViewId = viewId;
    }

    /**
     * Only the slot that matches isFullScreen is cancelled, and nothing happens when that slot is
     * null; the field itself is left for the setter to overwrite.
     */
    private void cancelCurrentLifecycleAdaptor(final boolean isFullScreen) {
        if (isFullScreen && mInterstitialLifecycle != null) {
            LOG.logInfo(tag,
                    "Current interstitial lifecycle adaptor has been cancelled.");
            mInterstitialLifecycle.cancel();
        } else if (!isFullScreen && mBannerLifecycle != null) {
            LOG.logInfo(tag,
                    "Current banner lifecycle adaptor has been cancelled.");
            mBannerLifecycle.cancel();
        }
    }

    /**
     * Validate parameters which is necessary for starting transaction and
     * showing requested format.
     * 
     * @param paramsFromServer
     *            is container of parameters for showing a requested format.
     */
    protected abstract void applyResponse(
            final Map<String, ?> paramsFromServer);

    @Override
    public void onDestroy() {
        // stop runs first, while the lifecycle fields are still set, so both get cancelled;
        // clearing the listener afterwards makes getListener fall back to MOCK_LISTENER.
        stop();
        mAdaptorListener = null;
        mIsDestroyed = true;
        mParamsFromServer = null;
        mLayoutParamsResolver = null;
    }

    @Override
    public void onTransactionFinished(final IRentavikAdaptor$TransactionCode transactionCode) {
        // Only logs the code; subclasses override it to react to the end of a transaction.
        LOG.logDebug(tag, "End transaction code: {0} for adaptor {1}",
                transactionCode, this);
    }

    @Override
    public void clear() {
        LOG.logInfo(tag, "endViewSession() for {0}", this);
    }

    public IRentavikAdaptorListener getListener() {
        return mAdaptorListener != null ? mAdaptorListener : MOCK_LISTENER;
    }

    protected AbstractLifecycleAdaptor<?> getBannerLifecycle() {
        return mBannerLifecycle;
    }

    protected Context getContext() {
        return mContext;
    }

    protected AbstractLifecycleAdaptor<?> getInterstitialLifecycle() {
        return mInterstitialLifecycle;
    }

    protected LayoutParametersResolver getLayoutResolver() {
        return mLayoutParamsResolver;
    }

    protected Map<String, ?> getParamsFromServer() {
        return mParamsFromServer;
    }

    protected String getViewId() {
        return mViewId;
    }

    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    /**
     * Empty default hooks, left for subclasses to override.
     */
    @Override
    public void pause() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void prepareAd() {
    }

    /**
     * Release irrelative adaptor from lifecycle adaptor.
     * 
     * @param isFullscreen
     *            is related adaptor is full screen or banner.
     */
    void releaseAdaptor(final boolean isFullscreen) {
        // Going through the setter cancels the released lifecycle before the slot is cleared; for
        // example, a failed interstitial cancels only the interstitial lifecycle and leaves the
        // banner one running.
        if (isFullscreen) {
            setInterstitialLifecycle(null);
            LOG.logInfo(tag,
                    "Current interstitial lifecycle adaptor has been released.");
        } else {
            setBannerLifecycle(null);
            LOG.logInfo(tag, "Current banner lifecycle adaptor has been released.");
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void setAdaptorListener(final IRentavikAdaptorListener rentavikListener) {
        // Each call replaces the previous wrapper; failedToLoad first runs the wrapper's own
        // handling and then releases the lifecycle of the failed format.
        mAdaptorListener = new RentavikAdaptorListenerWrapper(rentavikListener) {

            @Override
            public void failedToLoad(final String networkName,
                    final boolean isFullScreen, final String description) {
                super.failedToLoad(networkName, isFullScreen, description);
                releaseAdaptor(isFullScreen);
            }
        };
    }

    protected void setBannerLifecycle(
            final AbstractLifecycleAdaptor<?> bannerLifecycle) {
        // Cancelling before assigning means at most one banner lifecycle stays active.
        cancelCurrentLifecycleAdaptor(false);
        mBannerLifecycle = bannerLifecycle;
    }

    protected void setInterstitialLifecycle(
            final AbstractLifecycleAdaptor<?> interstitialLifecycle) {
        cancelCurrentLifecycleAdaptor(true);
        mInterstitialLifecycle = interstitialLifecycle;
    }

    @Override
    public void showPrecachedInterstitial() {
    }

    @Override
    public void configure(final Map<String, ?> paramsFromServer) {
        // A null map is rejected before any field changes.
        if (paramsFromServer == null) {
            throw new IllegalArgumentException("Error parsed response!");
        }
        mParamsFromServer = paramsFromServer;
        
        // The map must hold a ResponseData under "currentAdData" and a ResponseBean under
        // "fullResponse"; a value of another type fails here with a ClassCastException.
        ResponseData responseData = (ResponseData) mParamsFromServer
                .get("currentAdData");
        Utils.checkNotNull(responseData, "responseData can not be null");
        ResponseBean fullResponse = (ResponseBean) mParamsFromServer
                .get("fullResponse");
        Utils.checkNotNull(fullResponse, "fullResponse can not be null");
        // The resolver takes tag as it is at this moment, so tag should be set before the
        // transaction starts.
        mLayoutParamsResolver = new LayoutParametersResolver(fullResponse,
                responseData, tag);
        // The scale is set before applyResponse so the subclass always gets a resolver that
        // already has the screen scale.
        mLayoutParamsResolver.setScale(Utils.getScale(mContext));
        // The subclass receives the same map that getParamsFromServer now returns.
        applyResponse(paramsFromServer);
    }

    @Override
    public void load() {
        LOG.logInfo(tag, "startViewSession() for {0}", this);
    }

    @Override
    public void stop() {
        // Clears the banner slot, then the interstitial slot, cancelling each active lifecycle on
        // the way.
        setBannerLifecycle(null);
        setInterstitialLifecycle(null);
    }

    @Override
    public String toString() {
        // Log calls that pass this adaptor as a {0} argument therefore show the network name.
        return getNetworkName();
    }

}
