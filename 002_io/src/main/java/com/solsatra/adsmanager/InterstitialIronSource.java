package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.IronSource;

/**
 * Listener for IronSource interstitial callbacks. Every event uses the ad type 1.
 */
class InterstitialIronSource implements com.ironsource.mediationsdk.sdk.i {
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

	// Implements com.ironsource.mediationsdk.sdk.i for interstitial ads
	// -----------------------------------------------------------------
	// The interstitial ad was clicked.
	@Override
	public void a() {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java", "onInterstitialAdClicked",
				" ronSource Interstitial was clicked.");
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 3, lastAdsLocation);
	}

	// The interstitial ad is ready to be shown.
	@Override
	public void b() {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdReady ",
				"IronSource Interstitial is ready.");
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 0, lastAdsLocation);
	}

	// The interstitial ad failed to load. Error contains error code and description.
	@Override
	public void a(com.ironsource.mediationsdk.logger.b ironsourceerror) {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdLoadFailed ",
				"IronSource load failed with code " + ironsourceerror.a() + ": " + ironsourceerror.b());
		// The SDK error code goes out as paramCode with event 2. The short overload would send 0
		// instead.
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 2, ironsourceerror.a(), 0, "", lastAdsLocation);
	}

	// The interstitial ad view was opened.
	@Override
	public void c() {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdOpened ",
				"IronSource Interstitial OPENED.");
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 1, lastAdsLocation);
	}

	// The interstitial ad view was closed.
	@Override
	public void d() {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdClosed ",
				"IronSource Interstitial CLOSED.");
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 4, lastAdsLocation);
	}

	// The interstitial ad was shown successfully.
	@Override
	public void e() {
		// A successful show only logs. The view event (1) comes from the opened callback.
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdShowSucceeded ",
				"IronSource Interstitial Show Succeeded.");
	}

	// The interstitial ad failed to show. Error contains error code and description
	@Override
	public void b_(com.ironsource.mediationsdk.logger.b ironsourceerror) {
		JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdShowFailed ",
				"IronSource show failed with code " + ironsourceerror.a() + ": " + ironsourceerror.b());
		IronSourceAds.NotifyEvent(1, lastSdkLocation, 2, ironsourceerror.a(), 0, "", lastAdsLocation);
	}

}
