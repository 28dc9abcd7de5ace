package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Loads one AdMob native content ad. The ad becomes NativeAdMob.contentAd, and is shown at once when a show
 * was asked for meanwhile; an ad that arrives after a newer load started is dropped.
 */
class NativeLoader implements NativeContentAd.OnContentAdLoadedListener {

    public void Load(String sdkLocation) {
        AdLoader adLoader = new AdLoader.Builder(AdsManager.activity, sdkLocation)
                .forContentAd(this)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        JavaUtils.AdsManagerLogError("NativeLoader.java", "onAdFailedToLoad", "errorCode = (" + errorCode + ")");
                        if (NativeAdMob.loader == NativeLoader.this) {
                            AdMob.NotifyEvent(2, 2, errorCode, NativeAdMob.adsLocation);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        AdMob.NotifyEvent(2, 3, 0, NativeAdMob.adsLocation);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        if (NativeAdMob.loader != this) {
            ad.destroy();
            return;
        }
        NativeAdMob.contentAd = ad;
        AdMob.NotifyEvent(2, 0, 0, NativeAdMob.adsLocation);
        // Shown here only when ShowNativeTask has already run for the show that was asked for.
        if (NativeAdMob.showRequested && !NativeAdMob.hidden && JavaUtils.nativeAdView != null
                && NativeAdMob.contentAdLayout == null) {
            NativeAdMob.ShowContentAdView();
        }
    }
}
