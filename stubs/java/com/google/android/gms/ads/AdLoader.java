/*
 * Stand-in for AdMob's native content ads (play-services-ads 19 and older; not on Maven Central): the members
 * the game's glue calls. loadAd answers on the calling thread with the ad a test's own call set (nextAd), or
 * fails with "no fill" when none is set.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    /** Error code of a load with nothing to show. */
    public static final int ERROR_CODE_NO_FILL = 3;
    /** Set by a test: the ad the next load delivers (used once). */
    public static NativeContentAd nextAd;

    private final String adUnitId;
    private final NativeContentAd.OnContentAdLoadedListener contentListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        contentListener = builder.contentListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        NativeContentAd ad = nextAd;
        nextAd = null;
        if (ad == null) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
            return;
        }
        ad.bind(adUnitId, adListener);
        contentListener.onContentAdLoaded(ad);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
