/*
 * Defines the operations an ad controller offers: lifecycle hooks, context attach and detach, raw
 * message and callback handling, and load, show and event methods for banners, interstitials,
 * rewarded videos and offerwalls. Results flow back through the listener passed to each call
 * rather than through return values, except for isAdAvailable and getControllerType. The two
 * nested interfaces carry operation results and request responses.
 */
package com.ironsource.sdk.controller;

import android.app.Activity;
import android.content.Context;

import com.ironsource.BannerListener;
import com.ironsource.DemandSource;
import com.ironsource.InterstitialListener;
import com.ironsource.OfferwallListener;
import com.ironsource.OperationResult;
import com.ironsource.RewardedVideoListener;
import com.ironsource.SdkEnums;
import com.ironsource.sdk.controller.SdkMessages.SdkRequest;
import com.ironsource.sdk.controller.SdkMessages.SdkResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface WebController {

    void handleCallback(JSONObject jsonObject);

    boolean isAdAvailable(String demandSourceName);

    // Message API
    void processMessage(JSONObject jsonObject);

    void onActivityResume(Activity activity);

    // 负责广告的生命周期函数
    void onResume();

    void onPause();

    void destroy();

    void onBackground();

    void attachContext(Context context);

    void detachContext(Context context);

    void onBannerEvent(JSONObject jsonObject, BannerListener bannerListener);

    void onInterstitialEvent(JSONObject jsonObject, InterstitialListener interstitialListener);

    void onRewardedVideoEvent(JSONObject jsonObject, RewardedVideoListener rewardedVideoListener);

    void loadDemandSource(DemandSource demandSource);

    /**
     * Banner show results are reported through an InterstitialListener, not a BannerListener.
     */
    void showBannerAd(DemandSource demandSource, Map<String, String> mediationInfo, final InterstitialListener interstitialListener);

    void loadBannerAd(DemandSource demandSource, Map<String, String> mediationInfo, BannerListener bannerListener);

    void loadInterstitialAd(DemandSource demandSource, Map<String, String> mediationInfo, InterstitialListener interstitialListener);

    @Deprecated
    void releaseResources();

    /**
     * Lets callers tell implementations apart; UiThreadListener answers Native.
     */
    SdkEnums.ControllerType getControllerType();

    /**
     * Callback for operations that finish with an OperationResult.
     */
    interface ResultListener {
        void onOperationComplete(OperationResult operationResult);
    }

    /**
     * onResponse may throw JSONException, so callers must catch it; UiThreadListener's
     * fetchCredits does so.
     */
    interface ResponseCallback {
        void onResponse(SdkResponse sdkResponse) throws JSONException;
    }

    // Banner Api
    void loadBannerForDemand(String data, String demandSourceName, DemandSource demandSource, BannerListener bannerListener);

    // Interstitial Api
    void showInterstitial(String demandSourceName, InterstitialListener interstitialListener);

    void showInterstitialForDemand(String data, String demandSourceName, DemandSource demandSource, InterstitialListener interstitialListener);

    // Rewarded Videos Api
    void showRewardedVideo(String data, String demandSourceName, DemandSource demandSource, RewardedVideoListener rewardedVideoListener);

    // Offerwall Api
    void initOfferwall(String data, String demandSourceName, Map<String, String> mediationInfo, OfferwallListener offerwallListener);

    void showOfferwall(Map<String, String> mediationInfo, OfferwallListener offerwallListener);

    /**
     * The answer arrives through responseCallback as an SdkResponse for the given request.
     */
    void fetchCredits(SdkRequest cmd, ResponseCallback responseCallback);

    void requestOwCredits(String data, String demandSourceName, OfferwallListener offerwallListener);
}
