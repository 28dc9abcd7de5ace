/*
 * Each Dorlebex event is logged under the owning adapter's tag and passed on to the mediation
 * listener when one was given. Ready becomes load success, while opened and closed map directly.
 * The two failure events are each turned into an error type, a code and a message, which are
 * handed to the abstract onError.
 */
package com.ironsource.adapters.custom.dorlebex.utils;

import android.util.Log;

import com.ironsource.adapters.custom.dorlebex.DorlebexCustomInterstitial;
import com.ironsource.adapters.custom.dorlebex.DorlebexCustomRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.dorlebex.sdk.api.DorlebexInterstitial;
import com.dorlebex.sdk.api.ui_views.interstitial.BaseInterstitial;

/**
 * Forwards Dorlebex interstitial events to mediation callbacks; subclasses decide in onError whether
 * a failure counts as a load or a show failure.
 */
public abstract class DorlebexInterstitialAdapterListener implements BaseInterstitial.IOnInterstitialEventListener {

    protected final AdapterAdInteractionListener mIronSourceListener;
    private final DorlebexInterstitial.AD_TYPE mAdType;

    protected final String TAG;

    public DorlebexInterstitialAdapterListener(AdapterAdInteractionListener ironSourceListener, DorlebexInterstitial.AD_TYPE adType) {
        mIronSourceListener = ironSourceListener;
        mAdType = adType;
        // Any type other than INTERSTITIAL logs under the rewarded-video tag.
        TAG = isInterstitial() ? DorlebexCustomInterstitial.TAG : DorlebexCustomRewardedVideo.TAG;
    }

    private boolean isInterstitial() {
        return DorlebexInterstitial.AD_TYPE.INTERSTITIAL.equals(mAdType);
    }

    @Override
    public void onReady() {
        Log.d(TAG, "onReady");
        if (mIronSourceListener != null) {
            mIronSourceListener.onAdLoadSuccess();
        }
    }

    @Override
    public void onOpened() {
        Log.d(TAG, "onOpened");
        if (mIronSourceListener != null) {
            mIronSourceListener.onAdOpened();
        }
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "onClosed");
        if (mIronSourceListener != null) {
            mIronSourceListener.onAdClosed();
        }
    }

    @Override
    public void onLoadFailed() {
        // Every load failure uses the internal error type with the fixed code 777.
        onError(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 777, "Load Failed");
    }

    @Override
    public void onNoOffers() {
        // Example: REWARDED_VIDEO is not INTERSTITIAL, so a no-offer event yields code 1058, while
        // INTERSTITIAL yields 1158.
        int errorCode = isInterstitial() ? 1158 : 1058;
        onError(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, errorCode, "No Offers");
    }

    /**
     * Implemented at each call site: load listeners report onAdLoadFailed, and show listeners
     * report onAdShowFailed.
     */
    public abstract void onError(AdapterErrorType adapterErrorType, int i, String s);
}
