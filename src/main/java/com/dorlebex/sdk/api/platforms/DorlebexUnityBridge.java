/*
 * Forwards SDK initialization and interstitial, rewarded and banner ad events to a Unity scene as
 * UnitySendMessage calls. Each call carries a fixed status text, an empty string or the SDK error
 * message. initialize stores the target GameObject name and then starts DorlebexSDK, and every
 * callback reads that name from the shared mGameObject field. Until initialize has run on the same
 * instance, the field is null and each callback drops its event without sending anything. The
 * callbacks override BasePlatformsBridge, so which of them fire and in what order depends on the
 * code that invokes them.
 */
package com.dorlebex.sdk.api.platforms;

import android.app.Activity;
import android.content.Context;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.general.DorlebexError;
import com.unity3d.player.UnityPlayer;

/**
 * Relays Dorlebex SDK and ad events to Unity by sending a message to the GameObject named in
 * initialize. Each string field below is the name of the method Unity calls on that object, so
 * renaming one stops delivery unless the Unity script is renamed to match.
 */
public final class DorlebexUnityBridge extends BasePlatformsBridge
{
    /**
     * These names are plain instance fields, not constants, so each bridge instance holds its own
     * copy; they are assigned only here and read only in the send calls below.
     */
    private String ON_SDK_INIT_SUCCESS        = "initSuccessCallback";
    private String ON_SDK_INIT_ERROR          = "initErrorCallback";

    private String ON_INTERSTITIAL_LOADED          = "interstitialLoadedCallBack";
    private String ON_INTERSTITIAL_FAILED_TO_LOAD  = "interstitialFailedToLoadCallBack";
    private String ON_INTERSTITIAL_SHOWN           = "interstitialShownCallBack";
    private String ON_INTERSTITIAL_FAILED_TO_SHOW = "interstitialFailedToShowCallBack";
    private String ON_INTERSTITIAL_IMPRESSION     = "interstitialImpressionCallBack";
    private String ON_INTERSTITIAL_CLOSED         = "interstitialClosedCallBack";

    private String ON_REWARDED_LOADED          = "rewardedLoadedCallBack";
    private String ON_REWARDED_FAILED_TO_LOAD  = "rewardedFailedToLoadCallBack";
    private String ON_REWARDED_SHOWN           = "rewardedShownCallBack";
    private String ON_REWARDED_FAILED_TO_SHOW = "rewardedFailedToShowCallBack";
    private String ON_REWARDED_IMPRESSION     = "rewardedImpressionCallBack";
    private String ON_REWARDED_RECEIVED        = "rewardedReceivedCallBack";
    private String ON_REWARDED_CLOSED          = "rewardedClosedCallBack";

    private String ON_BANNER_LOADED          = "bannerLoadedCallBack";
    private String ON_BANNER_FAILED_TO_LOAD  = "bannerFailedToLoadCallBack";
    private String ON_BANNER_SHOWN           = "bannerShownCallBack";
    private String ON_BANNER_FAILED_TO_SHOW = "bannerFailedToShowCallBack";
    private String ON_BANNER_IMPRESSION     = "bannerImpressionCallBack";
    private String ON_BANNER_CLOSED         = "bannerClosedCallBack";

    //---------------------------------

    private String mGameObject;

    //-----------------------------------------------------------------------------//

    @Override
    protected void onSDKInitError(String message) {
        // The name is null until initialize runs on this instance, so an init error reported
        // before that is lost rather than queued.
        if (mGameObject != null)
        {
            // The SDK message is prefixed, so a message of "timeout" reaches Unity as "Init Error:
            // timeout".
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_SDK_INIT_ERROR,
                    "Init Error: " + message);
        }
    }

    /**
     * Only hands the context to BasePlatformsBridge; the GameObject name stays null until
     * initialize is called on this object.
     */
    public DorlebexUnityBridge(Context context) {
        super(context);
    }

    /**
     * Returns a new bridge on every call rather than a shared one, so two calls give two objects
     * with separate mGameObject fields, and each needs its own initialize call before it forwards
     * anything.
     */
    public static DorlebexUnityBridge getInstance(Context context)
    {
        DorlebexUnityBridge dorlebexUnityBridge = new DorlebexUnityBridge(context);
        return dorlebexUnityBridge;
    }

    //---------------------------------------------------------------------------------------------------------

    //Initialisation
    public void initialize(Activity activity, String appId, String appKey, String unityVersion , String gameObject)
    {
        // Stored before DorlebexSDK.initialize runs, so the init success or error callback can
        // already reach the Unity object.
        mGameObject = gameObject;
        // Runs before DorlebexSDK.initialize, so the Unity extension and its version are already
        // set when initialization starts.
        DorlebexSDK.setExtension("unity",unityVersion);
        DorlebexSDK.initialize(activity,appId,appKey);
    }

    /**
     * Reflects the static DorlebexSDK state, not this bridge, so it can return true while this
     * instance still has no GameObject name and drops every event.
     */
    @Override
    public boolean isInitialised() { return DorlebexSDK.isInitialised(); }

    //-----------------------------------------------------------------------------//

    //Interstitial Banner's Listener
    @Override
    public void onInterstitialLoaded()
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_INTERSTITIAL_LOADED,
                    "Interstitial loaded");
        }
    }

    @Override
    public void onInterstitialFailedToLoad(DorlebexError error)
    {
        // Passes the DorlebexError message through unchanged, so Unity receives the same text the SDK
        // reported.
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_INTERSTITIAL_FAILED_TO_LOAD,
                    error.getMessage());
        }
    }

    @Override
    public void onInterstitialShown()
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_INTERSTITIAL_SHOWN,
                    "Interstitial Opened");
        }
    }

    @Override
    public void onInterstitialFailedToShow(DorlebexError error)
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_INTERSTITIAL_FAILED_TO_SHOW,
                    error.getMessage());
        }
    }

    @Override
    public void onInterstitialImpression()
    {
        // Impression events send an empty string, so the Unity method receives no text; the same
        // holds for rewarded and banner impressions and for banner shown.
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_INTERSTITIAL_IMPRESSION,
                    "");
        }
    }

    @Override
    public void onInterstitialClosed()
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_INTERSTITIAL_CLOSED,
                    "Interstitial Closed");
        }
    }

    //-----------------------------------------------------------------------------//

    //RewardedVideoAd's Listener
    @Override
    public void onRewardedLoaded()
    {
        // Each rewarded callback follows the interstitial pattern: it does nothing when no
        // GameObject is set, and otherwise sends one message whose method name comes from the
        // matching ON_REWARDED field.
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_REWARDED_LOADED,
                    "Rewarded loaded");
        }
    }

    @Override
    public void onRewardedFailedToLoad(DorlebexError error)
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_REWARDED_FAILED_TO_LOAD,
                    error.getMessage());
        }
    }

    @Override
    public void onRewardedShown()
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_REWARDED_SHOWN,
                    "Rewarded Opened");
        }
    }

    @Override
    public void onRewardedFailedToShow(DorlebexError error)
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_REWARDED_FAILED_TO_SHOW,
                    error.getMessage());
        }
    }

    @Override
    public void onRewardedImpression()
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_REWARDED_IMPRESSION,
                    "");
        }
    }

    @Override
    public void onRewarded()
    {
        if (mGameObject != null)
        {
            // The reward is sent as its own message, separate from rewarded closed, with the fixed
            // text "Rewarded Video"; the bridge attaches no reward amount or type to it.
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_REWARDED_RECEIVED,
                    "Rewarded Video");
        }
    }

    @Override
    public void onRewardedClosed()
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_REWARDED_CLOSED,
                    "Rewarded Closed");
        }
    }

    //----------------------------------------------------------------------//

    //Banner's Listener

    @Override
    public void onBannerLoaded()
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_BANNER_LOADED,
                    "Banner loaded");
        }
    }

    @Override
    public void onBannerFailedToLoad(DorlebexError error)
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_BANNER_FAILED_TO_LOAD,
                    error.getMessage());
        }
    }

    @Override
    public void onBannerShown()
    {
        if (mGameObject != null)
        {
            // Unlike the interstitial and rewarded shown events, banner shown carries an empty
            // string rather than an opening text.
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_BANNER_SHOWN,
                    "");
        }
    }

    @Override
    public void onBannerFailedToShow(DorlebexError error)
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_BANNER_FAILED_TO_SHOW,
                    error.getMessage());
        }
    }

    @Override
    public void onBannerImpression()
    {
        if (mGameObject != null)
        {
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_BANNER_IMPRESSION,
                    "");
        }
    }

    @Override
    public void onBannerClosed()
    {
        if (mGameObject != null)
        {
            // The payload is "Banner Close", not "Banner Closed" as the interstitial and rewarded
            // close events use, so Unity code that compares texts must match each one.
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_BANNER_CLOSED,
                    "Banner Close");
        }
    }

    //-----------------------------------------------------------------------------//

    //DorlebexSDK Listener

    @Override
    public void onSDKInitSuccess()
    {
        if (mGameObject != null)
        {
            // Sends the fixed text "Init Success", while the error path in onSDKInitError sends
            // the SDK message with a prefix.
            UnityPlayer.UnitySendMessage(
                    mGameObject,
                    ON_SDK_INIT_SUCCESS,
                    "Init Success");
        }
    }

}
