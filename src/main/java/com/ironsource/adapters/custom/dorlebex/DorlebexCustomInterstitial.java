/*
 * Bridges mediation interstitial requests to a single Dorlebex interstitial object. loadAd builds
 * that object from the first Activity it receives. It then starts a network load, or reports load
 * success at once when content is already loaded, and isAdAvailable reads the same loaded flag.
 * showAd displays only a loaded ad, and before displaying it installs a listener whose errors are
 * reported as show failures instead of load failures. Every SDK callback passes through
 * DorlebexInterstitialAdapterListener.
 */
package com.ironsource.adapters.custom.dorlebex;

import android.app.Activity;
import android.util.Log;

import com.ironsource.adapters.custom.dorlebex.utils.DorlebexInterstitialAdapterListener;
import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.dorlebex.sdk.api.DorlebexInterstitial;

/**
 * Keeps one DorlebexInterstitial per instance, created on the first load and reused by later loads
 * and shows.
 */
public class DorlebexCustomInterstitial extends BaseInterstitial<DorlebexCustomAdapter> {

    public static final String TAG = DorlebexCustomInterstitial.class.getSimpleName();

    /**
     * Null until the first loadAd; isAdAvailable and showAd treat null the same as not loaded.
     */
    private DorlebexInterstitial mDorlebexInterstitial;

    public DorlebexCustomInterstitial(NetworkSettings networkSettings) {
        super(networkSettings);
        Log.d(TAG, "DorlebexCustomInterstitial constructor " + networkSettings.getInterstitialSettings());
    }

    @Override
    public boolean isAdAvailable(AdData adData) {
        return mDorlebexInterstitial != null && mDorlebexInterstitial.isLoaded();
    }

    @Override
    public void loadAd(AdData adData, Activity activity, InterstitialAdListener adListener) {
        Log.d(TAG, "loadAd");
        // The object is built only here, so the Activity passed to any later loadAd is ignored
        // once it exists.
        if (mDorlebexInterstitial == null) {
            mDorlebexInterstitial = new DorlebexInterstitial(activity, DorlebexInterstitial.AD_TYPE.INTERSTITIAL);
        }
        if (!mDorlebexInterstitial.isLoaded()) {
            // Load errors go to onAdLoadFailed with the type and code the base listener chose,
            // e.g. a no-offer result gives ADAPTER_ERROR_TYPE_NO_FILL and 1158 for this ad type.
            mDorlebexInterstitial.setOnInterstitialEventListener(new DorlebexInterstitialAdapterListener(adListener, DorlebexInterstitial.AD_TYPE.INTERSTITIAL) {
                @Override
                public void onError(AdapterErrorType adapterErrorType, int i, String s) {
                    Log.d(TAG, "loadAd " + s);
                    if (mIronSourceListener != null) {
                        mIronSourceListener.onAdLoadFailed(adapterErrorType, i, s);
                    }
                }
            });
            // Success is reported later through the listener's onReady, not by this call.
            mDorlebexInterstitial.loadAd();
        } else {
            Log.d(TAG, "onAdLoadSuccess");
            if (adListener != null) {
                adListener.onAdLoadSuccess();
            }
        }
    }

    @Override
    public void showAd(AdData adData, InterstitialAdListener adListener) {
        if (mDorlebexInterstitial != null && mDorlebexInterstitial.isLoaded()) {
            // A new listener is set at show time so that a failure during display maps to
            // onAdShowFailed with code 1039, regardless of the type or code the base listener
            // passed.
            mDorlebexInterstitial.setOnInterstitialEventListener(new DorlebexInterstitialAdapterListener(adListener, DorlebexInterstitial.AD_TYPE.INTERSTITIAL) {
                @Override
                public void onError(AdapterErrorType adapterErrorType, int i, String s) {
                    if (mIronSourceListener != null) {
                        mIronSourceListener.onAdShowFailed(1039, s);
                    }
                }
            });
            mDorlebexInterstitial.show();
        } else {
            // Reached when loadAd never ran or the ad has not finished loading.
            adListener.onAdShowFailed(1039, "Interstitial is not loaded");

        }
    }
}
