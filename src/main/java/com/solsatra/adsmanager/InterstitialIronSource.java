package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Listener for IronSource interstitial callbacks. Every event uses the ad type 1.
 */
class InterstitialIronSource implements InterstitialListener {
	/**
	 * Only LoadInterstitial sets these. Callbacks therefore report the locations of the last load,
	 * whatever ShowInterstitial was given.
	 */
	private static String lastSdkLocation;
	private static String lastAdsLocation;

	public static void LoadInterstitial(String sdkLocation, String adsLocation) {

		lastSdkLocation = sdkLocation;
		lastAdsLocation = adsLocation;
		IronSource.loadInterstitial();
	}

	public static void ShowInterstitial(String sdkLocation, String adsLocation) {
		// The show is posted to AdsManager.handler and not run here. Only sdkLocation is passed
		// on; adsLocation is not used.
		AdsManager.handler.post(new ShowInterstitialTask(sdkLocation));
	}

	// Implements InterstitialListener for interstitial ads
	// ----------------------------------------------------
	// The interstitial ad was clicked.
	@Override
	public void onInterstitialAdClicked() {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java", "onInterstitialAdClicked",
				" ronSource Interstitial was clicked.");
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 3, lastAdsLocation);
	}

	// The interstitial ad is ready to be shown.
	@Override
	public void onInterstitialAdReady() {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdReady ",
				"IronSource Interstitial is ready.");
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 0, lastAdsLocation);
	}

	// The interstitial ad failed to load. Error contains error code and description.
	@Override
	public void onInterstitialAdLoadFailed(IronSourceError ironsourceerror) {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdLoadFailed ",
				"IronSource load failed with code " + ironsourceerror.getErrorCode() + ": " + ironsourceerror.getErrorMessage());
		// The SDK error code goes out as paramCode with event 2. The short overload would send 0
		// instead.
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 2, ironsourceerror.getErrorCode(), 0, "", lastAdsLocation);
	}

	// The interstitial ad view was opened.
	@Override
	public void onInterstitialAdOpened() {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdOpened ",
				"IronSource Interstitial OPENED.");
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 1, lastAdsLocation);
	}

	// The interstitial ad view was closed.
	@Override
	public void onInterstitialAdClosed() {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdClosed ",
				"IronSource Interstitial CLOSED.");
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 4, lastAdsLocation);
	}

	// The interstitial ad was shown successfully.
	@Override
	public void onInterstitialAdShowSucceeded() {
		// A successful show only logs. The view event (1) comes from the opened callback.
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdShowSucceeded ",
				"IronSource Interstitial Show Succeeded.");
	}

	// The interstitial ad failed to show. Error contains error code and description
	@Override
	public void onInterstitialAdShowFailed(IronSourceError ironsourceerror) {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdShowFailed ",
				"IronSource show failed with code " + ironsourceerror.getErrorCode() + ": " + ironsourceerror.getErrorMessage());
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 2, ironsourceerror.getErrorCode(), 0, "", lastAdsLocation);
	}

}
