/*
 * Receives AdMob load results on behalf of an AdmobAdaptor held only through a WeakReference,
 * doing nothing once that adaptor has been collected. For both success and failure it decides by
 * identity whether the ad is the adaptor's current interstitial, stops auto-refresh if the
 * configurator asks for it, and reports to the adaptor's listener. It then clears the adaptor's
 * interstitialAd and bannerAdView fields. Screen events are ignored.
 */
package com.rentavik.lib.component.networkcomponent.admob;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;

import java.lang.ref.WeakReference;

/**
 * Weak event listener.
 */
final class WeakAdaptorListener implements AdListener {

    /**
     * The "weak" pointer.
     */
    private final WeakReference<AdmobAdaptor> adaptorRef;

    /**
     * Constructor.
     * <p/>
     * Sets the corresponding reference,
     * 
     * @param adaptor
     *            The adaptor.
     */
    WeakAdaptorListener(final AdmobAdaptor adaptor) {
        this.adaptorRef = new WeakReference<AdmobAdaptor>(adaptor);
    }

    @Override
    public final void onFailedToReceiveAd(final Ad ad, final ErrorCode errorCode) {
        AdmobAdaptor adaptor = this.adaptorRef.get();
        if (adaptor != null) {
            AdmobAdaptor.logger.info(adaptor.tag, "Failed to recieve AdMob... Restarting...");
            if (adaptor.configurator.isAutoRefreshSuppressed()) {
                AdmobAdaptor.stopAutoRefresh(ad);
            }
            // A null ad is never counted as an interstitial, even when interstitialAd is also
            // null.
            boolean isInterstitial = ad != null && ad == adaptor.interstitialAd;
            // The reason is the error code's string form, or "Loading timeout." when no code was
            // given.
            adaptor.getListener().onFailLoad("admob", isInterstitial, errorCode != null ? "" + errorCode : "Loading timeout.");
            // Cleared after reporting, so a later callback from the same ad compares against null
            // and is reported as a banner.
            adaptor.interstitialAd = null;
            adaptor.bannerAdView = null;
        }
    }

    @Override
    public final void onReceiveAd(final Ad ad) {
        AdmobAdaptor adaptor = this.adaptorRef.get();
        if (adaptor != null) {
            AdmobAdaptor.logger.info(adaptor.tag, "AdMob ad recieved...");
            boolean isInterstitial = ad == adaptor.interstitialAd;
            if (isInterstitial) {
                // A cache-only load, as started by clear(), is kept in shownInterstitialAd for
                // AdmobAdaptor.pause() rather than having c() and b() called now.
                if (!adaptor.configurator.isCacheOnly()) {
                    adaptor.interstitialAd.c();
                    adaptor.interstitialAd.b();
                } else {
                    adaptor.shownInterstitialAd = adaptor.interstitialAd;
                }
            }
            if (adaptor.configurator.isAutoRefreshSuppressed()) {
                AdmobAdaptor.stopAutoRefresh(ad);
            }
            adaptor.getListener().onSuccessLoad("admob", isInterstitial);
            // shownInterstitialAd still holds a parked ad, but onPause no longer reaches it
            // through interstitialAd.
            adaptor.interstitialAd = null;
            adaptor.bannerAdView = null;
        }
    }

    @Override
    public final void onPresentScreen(final Ad ad) {
    }

    @Override
    public final void onDismissScreen(final Ad ad) {
    }

    @Override
    public final void onLeaveApplication(final Ad ad) {
    }

}
