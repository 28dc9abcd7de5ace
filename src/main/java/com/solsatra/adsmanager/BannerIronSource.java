package com.solsatra.adsmanager;

import android.widget.FrameLayout;

import com.ironsource.mediationsdk.EBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Listener for IronSource banner errors. Errors are ignored. The banner and its container are
 * static, so all callers share a single banner.
 */
class BannerIronSource implements BannerListener {

	private static IronSourceBannerLayout banner = null;
	private static FrameLayout bannerContainer;

	/**
	 * Each call creates a new banner, loads its ad for the placement and makes a new container,
	 * replacing the old ones in the parent view. The size is BANNER on phones and TABLET otherwise.
	 */
	public static void LoadBanner(String sdkLocation) {
		JavaUtils.AdsManagerLog("BannerIronSource.java", "LoadBanner", " sdkLocation = (" + sdkLocation + ")");
		if (JavaUtils.isPhone) {
			banner = IronSource.createBanner(AdsManager.activity, EBannerSize.BANNER);
		} else {
			banner = IronSource.createBanner(AdsManager.activity, EBannerSize.TABLET);
		}
		IronSource.loadBanner(banner, sdkLocation);
		JavaUtils.RemoveViewFromParent(bannerContainer);
		bannerContainer = new FrameLayout(AdsManager.activity);
		AdsManager.parentView.addView(bannerContainer);
	}

	public static void ShowBanner(String sdkLocation) {
		JavaUtils.AdsManagerLog("BannerIronSource.java", " ShowBanner", "sdkLocation = (" + sdkLocation + ")");
		// If LoadBanner has not run since the last hide, banner is null and this does nothing; a
		// banner already shown stays as it is.
		if (banner != null && banner.getParent() == null)
			bannerContainer.addView(banner, 0, JavaUtils.bannerLayoutParams);
	}

	public static void ChangeBanner() {
	}

	public static void HideBanner() {
		if (banner != null) {
			IronSource.destroyBanner(banner);
			banner = null;
		}
	}

	@Override
	public void onBannerAdLoadFailed(IronSourceError error) {
	}

}
