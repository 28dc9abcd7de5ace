/*
 * Shows rewarded video ads through IronSource and turns its rewarded-video callbacks into events
 * for the app. ShowIncentivized checks availability and the placement cap, sets a combined user
 * id, stores both locations and posts the show to the main handler. The listener callbacks later
 * read those stored locations, so their events go to whichever call last reached the show branch.
 * CheckIncentivizedAdAvailable runs the same two checks without showing. Every event and error
 * from this class uses ad type 3.
 */
package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

class IncentivizedIronSource implements RewardedVideoListener {
	/**
	 * Set only by ShowIncentivized just before posting the show, so callbacks that arrive before
	 * any show report the empty string.
	 */
	static private String lastSdkLocation = "";
	static private String lastAdsLocation = "";
	/**
	 * Stays empty until SetCustomID runs; it becomes the first part of the dynamic user id.
	 */
	static private String customId = "";

	public static void SetCustomID(String customID) {
		customId = customID;
	}

	public static void ShowIncentivized(String sdkLocation, String adsLocation, String uuid) {
		// Both checks must pass, a loaded video and an uncapped placement, or the error branch
		// runs.
		if (IronSource.isRewardedVideoAvailable() && !IronSource.isRewardedVideoPlacementCapped(sdkLocation)) {
			JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "ShowIncentivized",
					"sdkLocation = (" + sdkLocation + ")");
			// For example customId "c1", adsLocation "shop" and uuid "u9" give "c1|shop|u9"; an
			// empty customId gives "|shop|u9".
			String sid = customId + "|" + adsLocation + "|" + uuid;
			JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "ShowIncentivized", "sid = (" + sid + ")");
			IronSource.setDynamicUserId(sid);

			lastSdkLocation = sdkLocation;
			lastAdsLocation = adsLocation;
			// The locations are stored before the task is posted, so the callbacks after this show
			// read this call's values; the show itself runs later on the handler's thread.
			AdsManager.handler.post(new ShowIncentivizedTask(sdkLocation));
		} else {
			JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdShowFailed",
					"Ad not available for show");
			IronSourceAds.ReportInternalError(3, 11111);

			JavaUtils.AdsManagerLogError("IncentivizedIronSource.java", "onRewardedVideoAdShowFailed",
					"Notify Event ADS_ERROR");
			// This uses this call's arguments, so the error matches the requested locations.
			IronSourceAds.NotifyEvent(3, sdkLocation, 2, 0, 0, "", adsLocation);
		}
	}

	public static boolean CheckIncentivizedAdAvailable(String sdkLocation) {
		boolean isReady = false;
		if (IronSource.isRewardedVideoAvailable() && !IronSource.isRewardedVideoPlacementCapped(sdkLocation)) {
			isReady = true;
		}
		if (!isReady) {
			JavaUtils.AdsManagerLogWarning("IncentivizedIronSource.java", "CheckIncentivizedAdAvailable",
					"IronSource isRewardedVideoAvailable returned false for sdkLocation = (" + sdkLocation + ")");
		}

		return isReady;
	}

	@Override
	public void onRewardedVideoAdOpened() {
		JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdOpened", "Notify Event ADS_VIEW");
		IronSourceAds.NotifyEvent(3, lastSdkLocation, 1, lastAdsLocation);
	}

	@Override
	public void onRewardedVideoAdClicked(Placement placement) {
	}

	/**
	 * On close, the listener sends finished (4). The reward (6) is sent from the rewarded callback.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdClosed",
				"Notify Event ADS_FINISHED");
		IronSourceAds.NotifyEvent(3, lastSdkLocation, 4, lastAdsLocation);
	}

	@Override
	public void onRewardedVideoAvailabilityChanged(boolean available) {
		JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAvailabilityChanged",
				"IronSource Incentivized onRewardedVideoAvailabilityChanged " + available);
	}

	@Override
	public void onRewardedVideoAdStarted() {
		JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdStarted", "");
	}

	@Override
	public void onRewardedVideoAdEnded() {
		JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdEnded", "");
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement) {
		JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdRewarded", "");

		JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdRewarded",
				"Notify Event ADS_REWARD");
		// The reward event carries a zero code, a zero reward amount and an empty reward name.
		IronSourceAds.NotifyEvent(3, lastSdkLocation, 6, 0, 0, "", lastAdsLocation);
	}

	@Override
	public void onRewardedVideoAdShowFailed(IronSourceError error) {
		// A null error skips the internal error report, but the error event below is still sent.
		if (error != null) {
			JavaUtils.AdsManagerLogError("IncentivizedIronSource.java", "onRewardedVideoAdShowFailed",
					"Ad show failed with error code " + error.getErrorCode() + " and message " + error.getErrorMessage());
			IronSourceAds.ReportInternalError(3, error.getErrorCode());
		}

		JavaUtils.AdsManagerLogError("IncentivizedIronSource.java", "onRewardedVideoAdShowFailed",
				"Notify Event ADS_ERROR");
		IronSourceAds.NotifyEvent(3, lastSdkLocation, 2, 0, 0, "", lastAdsLocation);
	}
}
