/*
 * Connects the app to IronSource. Configure creates the listener objects, registers the
 * interstitial, rewarded-video and log listeners, sets the user id and then initializes the SDK.
 * The Show, Load, Check and Hide methods forward to the per-format classes, passing on only the
 * arguments those classes take. Events come back through NotifyEvent, which hands them to a native
 * method.
 */
package com.solsatra.adsmanager;

import android.os.Build;

import com.ironsource.mediationsdk.IronSource;

class IronSourceAds {

	/**
	 * These stay null until Configure runs.
	 */
	public static InterstitialIronSource interstitialAds;
	public static IncentivizedIronSource incentivizedAds;
	public static BannerIronSource bannerAds;

	// ****************
	// IRON SOURCE LISTENERS
	// ****************

	public static void Configure(String appID, String zoneIDs, String customId) {
		JavaUtils.AdsManagerLogInfo("IronSourceAds.java ", "Configure",
				"appID = (" + appID + "), zoneIDs = (" + zoneIDs + "), customId = (" + customId + ")");

		// Listeners initialization
		interstitialAds = new InterstitialIronSource();
		incentivizedAds = new IncentivizedIronSource();
		bannerAds = new BannerIronSource();

		IronSource.setInterstitialListener(interstitialAds);
		IronSource.setRewardedVideoListener(incentivizedAds);
		IronSource.setLogListener(new com.solsatra.adsmanager.IronSourceLogListener());
		// The custom id goes both to IronSource as the user id and to IncentivizedIronSource,
		// which puts it first in each rewarded show's dynamic user id.
		IronSource.setUserId(customId);

		IncentivizedIronSource.SetCustomID(customId);

		try {
			// init runs only on API level 14 or higher, after the listeners are set; any exception
			// is printed and swallowed, so Configure still returns normally.
			if (Build.VERSION.SDK_INT >= 14)
				IronSource.init(AdsManager.activity, appID);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void ShowIncentivized(String sdkLocation, String adsLocation, String uuid) {
		IncentivizedIronSource.ShowIncentivized(sdkLocation, adsLocation, uuid);
	}

	public static boolean CheckIncentivizedAdAvailable(String sdkLocation) {
		return IncentivizedIronSource.CheckIncentivizedAdAvailable(sdkLocation);
	}

	public static void LoadBanner(String sdkLocation, String adsLocation) {
		BannerIronSource.LoadBanner(sdkLocation);
	}

	/**
	 * Only sdkLocation reaches BannerIronSource; adsLocation, X, Y and type are unused here.
	 */
	public static void ShowBanner(String sdkLocation, String adsLocation, int X, int Y, int type) {
		BannerIronSource.ShowBanner(sdkLocation);
	}

	public static void HideBanner() {
		BannerIronSource.HideBanner();
	}

	public static void LoadInterstitial(String sdkLocation, String adsLocation) {
		InterstitialIronSource.LoadInterstitial(sdkLocation, adsLocation);
	}

	public static void ShowInterstitial(String sdkLocation, String adsLocation) {
		InterstitialIronSource.ShowInterstitial(sdkLocation, adsLocation);
	}

	/* Use default parameters - generic event tracking */
	public static void NotifyEvent(int adsType, String location, int event, String adSource) {
		// Fills code and reward with 0 and the reward name with a single space.
		IronSourceNotifyEvent(adsType, location, event, 0, 0, " ", adSource);
	}

	/* Override default parameters - specific event tracking */
	public static void NotifyEvent(int adsType, String location, int event, int paramCode, int paramReward,
			String paramRewardName, String adSource) {
		IronSourceNotifyEvent(adsType, location, event, paramCode, paramReward, paramRewardName, adSource);
	}

	/**
	 * Native methods get their bodies from a native library through JNI; calling one before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	private static native void IronSourceNotifyEvent(int adsType, String location, int event, int paramCode,
			int paramReward, String paramRewardName, String paramAdSource);

	public static native void ReportInternalError(int adsType, int errorCode);

}
