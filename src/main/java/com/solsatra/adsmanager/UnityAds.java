/*
 * Connects the Unity Ads SDK to the ads manager's provider base class. Configure checks the device
 * API level and the app id, builds placement states from the incentivized and interstitial IDs,
 * commits the GDPR consent metadata, then initializes the SDK with this object as its listener and
 * reports success or failure. When the SDK reports a placement ready, the placement is popped from
 * whichever state accepts it and wrapped as an available ad. An ad's Show stores itself in an
 * on-screen field, so that start, click and finish callbacks are routed to it by matching
 * placement id. Configure must succeed before any ready or finish callback, because those
 * callbacks dereference the placement states it creates.
 */
package com.solsatra.adsmanager;

import android.os.Build;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MetaData;

public class UnityAds extends BaseAdsProvider implements IUnityAdsExtendedListener {
    /**
     * Devices below this level fail configuration before the SDK is touched.
     */
    private static final int MINIMUM_API_LEVEL = 19;

    public UnityAds(long hash) {
        super(hash);
    }

    /**
     * Both states are null until Configure passes its two checks.
     */
    private JavaUtils.PlacementState interstitials;
    private JavaUtils.PlacementState incentivizedAds;

    /**
     * Callbacks compare this field's sdkLocation with their placement id, and the incentivized
     * match is always checked before the interstitial one.
     */
    public UnityAdsIncentivized onScreenIncentivized;
    public UnityAdsInterstitial onScreenInterstitial;


    public void Configure(String appId, String[] incentivizedIDs, String interstitialIDs[],
                          boolean persGDPR, boolean debug, boolean test) {

        if (Build.VERSION.SDK_INT < MINIMUM_API_LEVEL) {
            JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAds.java[25]",
                    "Configure",
                    "Current API level is lower than the accepted API level: " + MINIMUM_API_LEVEL + ". Unity SDK will not be configured");
            OnConfigurationFailed();
            return;
        }

        // A null or empty app id fails configuration, and the placement states are not created.
        if (appId == null || appId.length() == 0) {
            JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAds.java[32]",
                    "Configure", "Invalid appID");
            OnConfigurationFailed();
            return;
        }

        interstitials = new JavaUtils.PlacementState(interstitialIDs);
        incentivizedAds = new JavaUtils.PlacementState(incentivizedIDs);

        if (debug) {
            com.unity3d.ads.UnityAds.setDebugMode(true);
            JavaUtils.AdsManagerLogWarning("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAds.java[43]",
                    "Configure", "UNITY VERBOSE LOGS ENABLED!");
        }

        // Consent is committed under "gdpr.consent" before initialize is called.
        MetaData metaData = new MetaData(AdsManager.activity.getApplicationContext());
        metaData.set("gdpr.consent", persGDPR);
        JavaUtils.AdsManagerLogInfo("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAds.java[48]",
                "Configure", "User consent set= (" + persGDPR + ")");
        metaData.commit();

        try {
            // Passing this object as the listener sends every SDK event to the overrides below.
            com.unity3d.ads.UnityAds.initialize(AdsManager.activity, appId, this, test);
        } catch (Exception e) {
            // Success is reported only when initialize returns without throwing, not when a
            // placement later becomes ready.
            JavaUtils.LogException("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAds.java[58]",
                    "Configure", e);
            OnConfigurationFailed();
            JavaUtils.AdsManagerLogInfo("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAds.java[60]",
                    "Configure", "OnConfigurationFailed");
            return;
        }

        if (test) {
            JavaUtils.AdsManagerLogWarning("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAds.java[66]",
                    "Configure", "UNITY TEST ADS ENABLED!");
        }
        OnConfigurationSucceeded();
        JavaUtils.AdsManagerLogInfo("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAds.java[70]",
                "Configure", "OnConfigurationSucceeded");
    }

    /*
    IUnityAdsExtendedListener interface implementation
     */

    @Override
    public void onUnityAdsClick(String placementId) {
        // A click for a placement that matches neither on-screen ad is ignored.
        if (onScreenIncentivized != null && onScreenIncentivized.sdkLocation.equals(placementId)) {
            onScreenIncentivized.OnClick(onScreenIncentivized.sdkLocation);
        } else if (onScreenInterstitial != null && onScreenInterstitial.sdkLocation.equals(placementId)) {
            onScreenInterstitial.OnClick(onScreenInterstitial.sdkLocation);
        }
    }

    /**
     * State changes are ignored, so availability comes only from onUnityAdsReady.
     */
    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, com.unity3d.ads.UnityAds.PlacementState oldState,
                                                com.unity3d.ads.UnityAds.PlacementState newState) {

    }


    @Override
    public void onUnityAdsReady(String placementId) {
        // The incentivized state is tried first and the interstitial state second, so an ID listed
        // in both becomes incentivized; when neither pop succeeds, no ad is announced.
        if (incentivizedAds.PopSpecificPlacement(placementId)) {
            OnIncentivizedAvailable(new UnityAdsIncentivized(this, placementId));
        } else if (interstitials.PopSpecificPlacement(placementId)) {
            OnInterstitialAvailable(new UnityAdsInterstitial(this, placementId));
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        // Audio pauses on every start, even for an unmatched placement, and onUnityAdsFinish
        // resumes it.
        OnPauseGameAudio();
        if (onScreenIncentivized != null && onScreenIncentivized.sdkLocation.equals(placementId)) {
            onScreenIncentivized.OnDisplay(onScreenIncentivized.sdkLocation);
        } else if (onScreenInterstitial != null && onScreenInterstitial.sdkLocation.equals(placementId)) {
            onScreenInterstitial.OnDisplay(onScreenInterstitial.sdkLocation);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, com.unity3d.ads.UnityAds.FinishState finishState) {
        if (onScreenIncentivized != null && onScreenIncentivized.sdkLocation.equals(placementId)) {
            // Pushing the placement back lets a later ready callback pop it and offer it again.
            incentivizedAds.PushPlacement(placementId);
            // The reward is granted only for COMPLETED, so a skipped or errored finish reports
            // false, with the UUID that Show stored; OnReward always runs before OnClose.
            onScreenIncentivized.OnReward(onScreenIncentivized.UUID, finishState == com.unity3d.ads.UnityAds.FinishState.COMPLETED, onScreenIncentivized.sdkLocation);
            onScreenIncentivized.OnClose(onScreenIncentivized.sdkLocation);
        } else if (onScreenInterstitial != null && onScreenInterstitial.sdkLocation.equals(placementId)) {
            interstitials.PushPlacement(placementId);
            onScreenInterstitial.OnClose(onScreenInterstitial.sdkLocation);
        }
        // Audio resumes on every finish, and neither on-screen field is cleared here.
        OnResumeGameAudio();
    }

    @Override
    public void onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError unityAdsError, String message) {
        // SDK errors are only logged, and no ad object or configuration state is told.
        JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_650_android/lib/AdsManager/src/Modules/UnityAds/Android/UnityAds.java[123]",
                "onUnityAdsError", "unityAdsError = (" + unityAdsError.toString() + "), message = (" + message + ")");
    }
}
