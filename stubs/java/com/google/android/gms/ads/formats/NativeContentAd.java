/*
 * Part of the AdMob stand-in (see com.google.android.gms.ads.AdLoader): a native content ad with the assets a
 * test gives it. performClick() is a user's tap on the ad's view.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;

/**
 * Holds only the assets a test passes in plus the unit id and listener the stub loader binds; a
 * click just forwards to that listener, and destroy just sets a flag.
 */
public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final Image logo;
    private final List<Image> images;
    private AdListener adListener;
    private String adUnitId;
    private boolean destroyed;

    public NativeContentAd(String headline, String body, String callToAction, String advertiser, Image logo,
            List<Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.logo = logo;
        this.images = images;
    }

    public void bind(String unitId, AdListener listener) {
        adUnitId = unitId;
        adListener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public CharSequence getAdvertiser() {
        return advertiser;
    }

    public Image getLogo() {
        return logo;
    }

    public List<Image> getImages() {
        return images;
    }

    public void performClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
