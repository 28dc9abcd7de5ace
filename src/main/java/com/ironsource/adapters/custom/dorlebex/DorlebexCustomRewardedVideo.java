/*
 * Bridges mediation rewarded-video requests to a Dorlebex interstitial object created with the
 * REWARDED_VIDEO type. Loading and availability work as in the interstitial adapter. The object is
 * created on the first loadAd from that call's Activity and then reused, a load starts only when
 * nothing is loaded, and isAdAvailable reads the loaded flag. For a loaded ad, showAd sets two
 * listeners and then displays the ad: one turns errors into show failures, and the other forwards
 * reward start and reward grant.
 */
package com.ironsource.adapters.custom.dorlebex;

import android.app.Activity;
import android.util.Log;

import com.ironsource.adapters.custom.dorlebex.utils.DorlebexInterstitialAdapterListener;
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.dorlebex.sdk.api.DorlebexInterstitial;
import com.dorlebex.sdk.api.ui_views.interstitial.BaseInterstitial;

public class DorlebexCustomRewardedVideo extends BaseRewardedVideo<DorlebexCustomAdapter> {

    public static final String TAG = DorlebexCustomRewardedVideo.class.getSimpleName();

    /**
     * Created in the first loadAd and reused for every later load and show on this instance.
     */
    private DorlebexInterstitial mDorlebexInterstitial;

    public DorlebexCustomRewardedVideo(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public boolean isAdAvailable(AdData adData) {
        return (mDorlebexInterstitial != null && mDorlebexInterstitial.isLoaded());
    }

    @Override
    public void loadAd(AdData adData, Activity activity, RewardedVideoAdListener adListener) {
        Log.d(TAG, "loadAd");
        if (mDorlebexInterstitial == null) {
            mDorlebexInterstitial = new DorlebexInterstitial(activity, DorlebexInterstitial.AD_TYPE.REWARDED_VIDEO);
        }
        if (!mDorlebexInterstitial.isLoaded()) {
            // For this ad type the base listener's no-fill code is 1058, so a no-offer load fails
            // with ADAPTER_ERROR_TYPE_NO_FILL and 1058.
            mDorlebexInterstitial.setOnInterstitialEventListener(new DorlebexInterstitialAdapterListener(adListener, DorlebexInterstitial.AD_TYPE.REWARDED_VIDEO) {
                @Override
                public void onError(AdapterErrorType adapterErrorType, int i, String s) {
                    Log.d(TAG, "loadAd " + s);
                    if (mIronSourceListener != null) {
                        mIronSourceListener.onAdLoadFailed(adapterErrorType, i, s);
                    }
                }
            });
            mDorlebexInterstitial.loadAd();
        } else {
            // Content that is already loaded is reported as loaded again without a new SDK load.
            Log.d(TAG, "onAdLoadSuccess");
            if (adListener != null) {
                adListener.onAdLoadSuccess();
            }
        }
    }

    @Override
    public void showAd(AdData adData, RewardedVideoAdListener adListener) {
        if (mDorlebexInterstitial != null && mDorlebexInterstitial.isLoaded()) {
            // Installed before show so display errors become onAdShowFailed with code 1039; the
            // type and code supplied by the base listener are dropped.
            mDorlebexInterstitial.setOnInterstitialEventListener(new DorlebexInterstitialAdapterListener(adListener, DorlebexInterstitial.AD_TYPE.REWARDED_VIDEO) {
                @Override
                public void onError(AdapterErrorType adapterErrorType, int i, String s) {
                    if (mIronSourceListener != null) {
                        mIronSourceListener.onAdShowFailed(1039, s);
                    }
                }
            });
            // Reward events arrive through a separate SDK listener, so it is set before show() for
            // start and reward to reach mediation during this display.
            mDorlebexInterstitial.setOnInterstitialRewardedEventListener(new BaseInterstitial.IOnInterstitialRewardedEventListener() {
                @Override
                public void onRewardedStarted() {
                    if (adListener != null) {
                        adListener.onAdStarted();
                    }
                }

                @Override
                public void onRewardReceived() {
                    if (adListener != null) {
                        adListener.onAdRewarded();
                    }
                }
            });
            mDorlebexInterstitial.show();
        } else {
            // Not loaded, or loadAd never ran: fails at once with code 1038 and makes no SDK call.
            adListener.onAdShowFailed(1038, "Rewarded is not loaded");

        }
    }
}
