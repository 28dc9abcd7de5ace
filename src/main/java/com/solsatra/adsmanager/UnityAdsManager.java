/*
 * Bridges the Unity Ads SDK to native code: static calls show interstitial (network id 1) or
 * rewarded (network id 3) placements, and the instance passed to UnityAds.initialize receives SDK
 * callbacks and forwards them as events through the native UnityAdsNotifyEvent. Configure must run
 * first, because until it does locations is null and both show calls report only an error event.
 * The locations map ties each SDK placement id to an ads location and ad type, so callbacks that
 * carry only a placement id can report the right location. state and currentPlacement record the
 * placement being shown, which onUnityAdsError depends on because it gets no placement;
 * onUnityAdsFinish resets both.
 */
package com.solsatra.adsmanager;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.ads.metadata.PlayerMetaData;

import java.util.HashMap;

class UnityAdsManager implements IUnityAdsExtendedListener {
    private static UnityAdsManager instance;
    private static String customId;
    /**
     * Keyed by SDK placement id with one entry per placement, so two ads locations that share a
     * placement id cannot both be tracked.
     */
    private static HashMap<String, PlacementInfo> locations = null;
    /**
     * Code sent with error events when a finished placement is unknown or ends in ERROR.
     */
    private static int defaultErrorCode = -3;
    private enum UnityState {
        // Use only 1 ad at a time
        NO_SHOW,
        SHOW_INTERSTITIAL,
        SHOW_INCENTIVISED
    }
    /**
     * Read only by onUnityAdsError to choose the network id for its error report.
     */
    private static UnityState state;
    private static String currentPlacement;

    public static void Configure(String gameID, String customID, boolean logging, boolean testing, boolean consent) {
        JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "Configure",
            "UnityAds SDK version " + UnityAds.getVersion());

        UnityAds.setDebugMode(logging);

        if(testing) {
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "Configure", "UNITY TEST ADS ENABLED!");
        }

        // Created before initialize because it is handed to the SDK as the listener for every
        // callback below.
        instance = new UnityAdsManager();

        // Inform Unity SDK about the user's choice regarding personalized ads (GDPR consent)

        MetaData gdprMetaData = new MetaData(AdsManager.activity.getApplicationContext());

        //Set user's consent status as the second parameter (true for yes false for no)
        gdprMetaData.set("gdpr.consent", consent);

        //Now the meta data needs to be committed to apply it across all the SDK components.
        gdprMetaData.commit();

        JavaUtils.AdsManagerLog("UnityAdsManager.java", "Configure", "Unity SDK is now informed about the user's" +
                " choice regarding personalized ads. User consent = " + consent);

        // The testing flag is passed to the SDK as its test mode.
        UnityAds.initialize(AdsManager.activity, gameID, instance, testing);

        customId = customID;

        // A repeated Configure call empties the map and resets the show state.
        locations = new HashMap<>();
        state = UnityState.NO_SHOW;
        currentPlacement = "";
    }

    public static void ShowInterstitial(String sdkLocation, String adsLocation) {
        // A null map means Configure has not completed.
        if (locations == null) {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "ShowInterstitial", "s_locationsMap is null");
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowInterstitial", "Notify Event ADS_ERROR");
            NotifyEvent(1, 2, adsLocation);
            return;
        }

        // If placementID isn't present in the current configs, add the new one
        if(locations.containsKey(sdkLocation)) {
            // Let user know that there may be inconsistencies in app behaviour
            if(locations.get(sdkLocation).adType != 1) {
                // Only a warning: the existing entry is kept, so callbacks for this placement keep
                // reporting the earlier location and type.
                JavaUtils.AdsManagerLogWarning("UnityAdsManager.java", "ShowInterstitial", "Placement id "
                        + sdkLocation + " is used for multiple locations. This" +
                        " will generate inconsistencies in callbacks");
            }
        } else {
            PlacementInfo info = new PlacementInfo(adsLocation, sdkLocation, 1);
            locations.put(sdkLocation, info);
        }

        JavaUtils.AdsManagerLog("UnityAdsManager.java", "ShowInterstitial", "Notify Event ADS_REQUEST");
        // Event 5 (ADS_REQUEST) goes out before readiness is checked, so each call sends a request
        // followed by either a loaded (0) or an error (2) event.
        NotifyEvent(1, 5, adsLocation);


        JavaUtils.AdsManagerLogInfo("UnityAdsManager.java",
                "ShowInterstitial", "adsLocation = (" + adsLocation + "), sdkLocation = (" + sdkLocation + ")");

        // state and currentPlacement are set before show, so an error callback during playback can
        // find the placement.
        if (UnityAds.isReady(sdkLocation)) {
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowInterstitial", "Notify Event ADS_LOADED");
            NotifyEvent(1, 0, adsLocation);
            state = UnityState.SHOW_INTERSTITIAL;
            currentPlacement = sdkLocation;
            // No need to notify ADS_VIEW event here since it matches exactly with onUnityAdsStart behaviour
            UnityAds.show(AdsManager.activity, currentPlacement);

        } else {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "ShowInterstitial", "Unity ad not available");
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowInterstitial", "Notify Event ADS_ERROR");
            // On this path state and currentPlacement are left unchanged.
            NotifyEvent(1, 2, adsLocation);
        }

    }

    public static void ShowIncentivized(String sdkLocation, String adsLocation, String userId) {
        if (locations == null) {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "ShowIncentivized", "s_locationsMap is null");
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowIncentivized", "Notify Event ADS_ERROR");
            NotifyEvent(3, 2, adsLocation);
            return;
        }

        if(locations.containsKey(sdkLocation)) {
            if(locations.get(sdkLocation).adType != 3) {
                // Let user know that there may be inconsistencies in app behaviour
                JavaUtils.AdsManagerLogWarning("UnityAdsManager.java", "ShowIncentivized", "Placement id "
                        + sdkLocation + " is used for multiple locations. This" +
                        " will generate inconsistencies in callbacks");
            }
        }

        // Unlike ShowInterstitial, the entry is always replaced, so the latest rewarded location
        // wins even after the warning.
        PlacementInfo info = new PlacementInfo(adsLocation, sdkLocation, 3);
        locations.put(sdkLocation, info);

        JavaUtils.AdsManagerLog("UnityAdsManager.java", "ShowIncetivized", "Notify Event ADS_REQUEST");
        NotifyEvent(3, 5, adsLocation);


        JavaUtils.AdsManagerLogInfo("UnityAdsManager.java",
                "ShowIncentivized", "adsLocation = (" + adsLocation + "), sdkLocation = (" + sdkLocation + ")");

        if (UnityAds.isReady(sdkLocation)) {
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowIncentivized", "Notify Event ADS_LOADED");
            NotifyEvent(3, 0, adsLocation);
            // The server id joins three values with '|'; for example customId "c", adsLocation
            // "shop" and userId "u7" give "c|shop|u7", and it is committed as player metadata
            // before show is called.
            String sID = customId + "|" + adsLocation + "|" + userId;

            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowIncentivized", "sid = (" + sID + ")");

            PlayerMetaData playerMetaData = new PlayerMetaData(AdsManager.activity);
            playerMetaData.setServerId(sID);
            playerMetaData.commit();

            // No need to notify ADS_VIEW event here since it matches exactly with onUnityAdsStart behaviour
            currentPlacement = sdkLocation;
            state = UnityState.SHOW_INCENTIVISED;
            UnityAds.show(AdsManager.activity, currentPlacement);

        } else {
            // Custom error code reported when no ad is available
            ReportInternalError(3, 11111);
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "ShowIncentivized", "Unity ad not available");
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowIncentivized", "Notify Event ADS_ERROR");
            NotifyEvent(3, 2, adsLocation);
        }

    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static boolean CheckAdAvailable(final String key, final int locationID) {
        // Only the SDK is queried; neither the locations map nor the show state is consulted.
        boolean ready = UnityAds.isReady(key);
        if(!ready) {
            JavaUtils.AdsManagerLogWarning("UnityAdsManager.java", "CheckAdAvailable", "UnityAds isReady returned false for sdkLocation = (" + key + ")");
        }
        return ready;
    }

    public static native void ReportInternalError(int adNetworkId, int raw_error);

    /**
     * These overloads fill the unused code, reward and item name with 0, 0 and "".
     */
    public static void NotifyEvent(int adNetworkId, int iEventId, String adsLocation) {
        UnityAdsNotifyEvent(adNetworkId, iEventId, 0, 0, "", adsLocation);
    }

    public static void NotifyEvent(int adNetworkId, int iEventId, int iCode, String adsLocation) {
        UnityAdsNotifyEvent(adNetworkId, iEventId, iCode, 0, "", adsLocation);
    }

    public static void NotifyEvent(int adNetworkId, int iEventId, int iCode, int iReward, String itemName, String adsLocation) {
        UnityAdsNotifyEvent(adNetworkId, iEventId, iCode, iReward, itemName, adsLocation);
    }

    private static native void UnityAdsNotifyEvent(int adNetworkId, int iEventId, int iCode, int iReward, String itemName, String adsLocation); 


    // Ad Listener
    @Override
    public void onUnityAdsReady(String placement) {
        JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "onUnityAdsReady", "" + placement );
    }

    @Override
    public void onUnityAdsStart(String placement) {
        // A placement missing from the map falls back to network id 3 with an empty location.
        PlacementInfo info = locations.get(placement);
        if (info == null) {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsStart", "location NULL");
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "onUnityAdsStart", "Notify Event ADS_VIEW");
            NotifyEvent(3, 1, "");
        } else {
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "onUnityAdsStart", "Notify Event ADS_VIEW");
            NotifyEvent(info.adType, 1, info.adsLocation);
        }
    }

    @Override
    public void onUnityAdsFinish(String placement, UnityAds.FinishState state) {
        // The parameter state hides the static field, which is why the reset below names the
        // class; the reset comes before the lookup, so any finish ends the current show, even for
        // an unknown placement.
        PlacementInfo info = locations.get(placement);
        UnityAdsManager.state = UnityState.NO_SHOW;
        currentPlacement = "";

        if (info == null) {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsFinish", "location == null");
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_ERROR");
            NotifyEvent(3, 2, defaultErrorCode, 0, "", "");
            return;
        }

        // A completed rewarded ad sends event 6 (ADS_REWARD) with code 0 and then event 4
        // (ADS_FINISHED); an interstitial sends only event 4.
        if (state == UnityAds.FinishState.COMPLETED) {
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "FinishState.COMPLETED");

            if (info.adType == 3) {

                JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_REWARD");
                NotifyEvent(info.adType, 6, 0, 0, "", info.adsLocation);
            }

            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_FINISHED");
            NotifyEvent(info.adType, 4, info.adsLocation);
        } else if (state == UnityAds.FinishState.ERROR) {
            // ERROR sends defaultErrorCode; a finish state other than the three handled here sends
            // no event.
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsFinish", "FinishState.ERROR");
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_ERROR");
            NotifyEvent(info.adType, 2, defaultErrorCode, 0, "", info.adsLocation);
        } else if (state == UnityAds.FinishState.SKIPPED) {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsFinish", "FinishState.SKIPPED");

            // A skipped rewarded ad still sends event 6, but with code 1 instead of the 0 used on
            // completion, then event 4.
            if (info.adType == 3) {
                JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_REWARD");
                NotifyEvent(3, 6, 1, 0, "", info.adsLocation);
            }

            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_FINISHED");
            NotifyEvent(info.adType, 4, info.adsLocation);
        }
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placement, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        JavaUtils.AdsManagerLogError("UnityAdsManager.java ", "onUnityAdsError", "UnityAds error code " + error + " and message " + message);

        // The error is attributed to currentPlacement and sent with the enum's ordinal as its
        // code; in NO_SHOW the error is only logged.
        if (state == UnityState.SHOW_INTERSTITIAL) {
            ReportInternalError(1, error.ordinal());
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsError", "Notify Event ADS_ERROR");
            PlacementInfo info = locations.get(currentPlacement);
            NotifyEvent(info.adType, 2, error.ordinal(), info.adsLocation);
        } else if (state == UnityState.SHOW_INCENTIVISED) {
            ReportInternalError(3, error.ordinal());
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsError", "Notify Event ADS_ERROR");
            PlacementInfo info = locations.get(currentPlacement);
            NotifyEvent(info.adType, 2, error.ordinal(), info.adsLocation);
        }
    }

    @Override
    public void onUnityAdsClick(String placement) {
        // Unknown placements fall back to network id 3 with an empty location, as in
        // onUnityAdsStart.
        PlacementInfo info = locations.get(placement);

        if (info == null) {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsClick", "location NULL");
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "onUnityAdsClick", "Notify Event ADS_CLICKED");
            NotifyEvent(3, 3, "");
        } else {
            JavaUtils.AdsManagerLog("UnityAdsManager.java", "onUnityAdsClick", "Notify Event ADS_CLICKED");
            NotifyEvent(info.adType, 3, info.adsLocation);
        }
    }
}
