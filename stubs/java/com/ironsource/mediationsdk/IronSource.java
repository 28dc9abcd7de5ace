/*
 * Stand-in for the IronSource mediation SDK (not on Maven Central): the members the game's glue calls. Loads,
 * shows, rewards, closes and fails on the calling thread, with the outcome a test's own call sets
 * (nextLoadError, nextShowError, setRewardedVideoAvailable, cap, offerwallAvailable).
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    /** Set by a test: the next interstitial load or show fails with this error (used once). */
    public static IronSourceError nextLoadError;
    public static IronSourceError nextShowError;
    /** Set by a test: the offer wall can be shown. */
    public static boolean offerwallAvailable;

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static LogListener logListener;
    private static OfferwallListener offerwallListener;
    private static String appKey;
    private static String userId;
    private static String dynamicUserId;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;
    private static final Set<String> cappedPlacements = new HashSet<>();

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setDynamicUserId(String id) {
        dynamicUserId = id;
    }

    public static void init(Activity activity, String key) {
        appKey = key;
        interstitialReady = false;
        log("init appKey=" + key + " userId=" + userId);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getDynamicUserId() {
        return dynamicUserId;
    }

    public static void loadInterstitial() {
        IronSourceError error = take(true);
        if (error != null) {
            interstitialListener.onInterstitialAdLoadFailed(error);
        } else {
            interstitialReady = true;
            interstitialListener.onInterstitialAdReady();
        }
    }

    public static void showInterstitial(String placement) {
        IronSourceError error = interstitialReady ? take(false) : new IronSourceError(509, "No ads to show");
        if (error != null) {
            interstitialListener.onInterstitialAdShowFailed(error);
            return;
        }
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    /** A test's call: rewarded video becomes (un)available, as the SDK's own loading would report. */
    public static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
        }
    }

    /** A test's call: the placement has reached its cap. */
    public static void cap(String placement) {
        cappedPlacements.add(placement);
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static boolean isRewardedVideoPlacementCapped(String placement) {
        return cappedPlacements.contains(placement);
    }

    public static void showRewardedVideo(String placement) {
        // This stub ignores cappedPlacements when showing, while IronSource reports a show failure
        // for a capped placement.
        IronSourceError error = rewardedVideoAvailable ? take(false) : new IronSourceError(509, "No ads to show");
        if (error != null) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(error);
            return;
        }
        // This Placement is empty and is not tied to the placement argument, whereas IronSource's
        // gives the placement's reward name and amount.
        Placement shown = new Placement();
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        // Here the reward always comes before the close, but IronSource may deliver the reward
        // callback before or after onRewardedVideoAdClosed.
        rewardedVideoListener.onRewardedVideoAdRewarded(shown);
        rewardedVideoListener.onRewardedVideoAdClosed();
        // IronSource loads the next rewarded ad on its own, but here availability stays false
        // until a test calls setRewardedVideoAvailable(true).
        setRewardedVideoAvailable(false);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, EBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placement) {
        banner.load(placement);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    public static void showOfferwall(String placement) {
        if (!offerwallAvailable) {
            offerwallListener.onOfferwallShowFailed(new IronSourceError(509, "No offers to show"));
            return;
        }
        offerwallListener.onOfferwallOpened();
        offerwallListener.onOfferwallClosed();
    }

    private static IronSourceError take(boolean load) {
        IronSourceError error = load ? nextLoadError : nextShowError;
        if (load) {
            nextLoadError = null;
        } else {
            nextShowError = null;
        }
        return error;
    }

    private static void log(String message) {
        if (logListener != null) {
            logListener.onLog("API", message, 1);
        }
    }
}
