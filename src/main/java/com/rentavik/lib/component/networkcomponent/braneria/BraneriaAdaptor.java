/*
 * Adapts the Braneria SDK to the Rentavik adaptor contract. configure() hands the parameter map to
 * a BraneriaConfigurator, and its app id and ad size then decide which SDK view or fullscreen ad
 * getBannerView() builds. Each request gets a fresh BraneriaLifecycleAdaptor that forwards SDK
 * results to one shared WeakBraneriaListener, which reports to the adaptor's listener. The
 * interstitialAd field is the state shared with that listener: when it is null, a loaded
 * fullscreen ad has i() called on it at once; otherwise the ad waits until pause() calls i().
 */
package com.rentavik.lib.component.networkcomponent.braneria;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.IRentavikAdaptor.RentavikAdType;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.braneria.sdk.E;
import com.braneria.sdk.GSFullscreenAd;
import com.braneria.sdk.GSLeaderboardAdView;
import com.braneria.sdk.GSMediumRectangleAdView;
import com.braneria.sdk.GSMobileBannerAdView;
import com.braneria.sdk.n;

import java.util.Map;

/**
 * Braneria adaptor. interstitialAd is non-null only after clear(), and it stays set until the
 * next load(), pause() or getBannerView() clears it.
 */
final class BraneriaAdaptor extends AbstractAdaptor {

    /**
     * Network name passed to the adaptor's listener and to ClickAwareWrapper, both here and in
     * WeakBraneriaListener.
     */
    static final String NETWORK_NAME = "braneria";

    private final BraneriaConfigurator configurator;

    /**
     * One instance is shared by every lifecycle adaptor built in this class, so all Braneria
     * results reach the adaptor's listener by the same route.
     */
    private final n listener = new WeakBraneriaListener(this);

    GSFullscreenAd interstitialAd;

    BraneriaAdaptor(final Context context, final String logTag) {
        super(context, logTag);
        tag = logTag + " BraneRiaAdaptor";
        configurator = new BraneriaConfigurator();
    }

    /**
     * Creates a {@link ClickAwareWrapper} and puts the banner into it.
     * 
     * @param banner the banner view
     * @return {@link ClickAwareWrapper} with the banner inside
     */
    private View wrapInClickAwareLayout(final View banner) {
        final Context context = getContext();
        FrameLayout v = new ClickAwareWrapper(context, getListener(), getName(), NETWORK_NAME);
        v.addView(banner, getLayoutResolver().getLayoutParams());
        return v;
    }

    /**
     * Sets {@link #interstitialAd interstitialAd} = null.
     */
    @Override
    public final void load() {
        super.load();
        interstitialAd = null;
    }

    @Override
    protected final void configure(final Map<String, ?> parameter) {
        configurator.configure(parameter);
    }

    @Override
    public final boolean isSupported(final String networkName) {
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void clear() {
        final BraneriaLifecycleAdaptor gsa = new BraneriaLifecycleAdaptor(listener, getName());
        final String pubId = configurator.getAppId();
        logger.log(tag, "pubID for BraneRia: {0}", pubId);
        // The ad is stored before it loads, so interstitialAd is non-null when the load callback
        // arrives. The listener then leaves the ad alone instead of calling i() on it, and pause()
        // calls i() later.
        interstitialAd = new GSFullscreenAd(getContext(), pubId);
        interstitialAd.a(gsa);
        interstitialAd.h();
        setInterstitialAdaptor(gsa);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void pause() {
        // Acts only on an ad stored by clear(). didLoad is reported as an interstitial, and
        // clearing the field makes a second pause() do nothing.
        if (interstitialAd != null) {
            getListener().didLoad(NETWORK_NAME, true);
            interstitialAd.i();
            interstitialAd = null;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final View getBannerView() {
        E bannerView = null;
        // Cleared first so that, when adSize is interstitial, the listener calls i() on the
        // fullscreen ad from the else branch as soon as it loads.
        interstitialAd = null;
        final String pubId = configurator.getAppId();
        logger.log(tag, "appID for BraneRia: {0}", pubId);
        final String adSize = configurator.getAdSize();
        final BraneriaLifecycleAdaptor gsa = new BraneriaLifecycleAdaptor(listener,
                getName());
        // Chooses the SDK class by adSize. For example, "300x250" builds a
        // GSMediumRectangleAdView, while "interstitial", the only other value the configurator
        // accepts, falls through to the else branch.
        if (BraneriaConfigurator.BANNER_320X50.equals(adSize)) {
            GSMobileBannerAdView banner = new GSMobileBannerAdView(getContext(), pubId);
            bannerView = banner;
            banner.a(gsa);
            banner.b();
        } else if (BraneriaConfigurator.MEDIUM_RECTANGLE_300X250.equals(adSize)) {
            GSMediumRectangleAdView banner = new GSMediumRectangleAdView(getContext(), pubId);
            bannerView = banner;
            banner.a(gsa);
            banner.b();
        } else if (BraneriaConfigurator.LEADERBOARD_728X90.equals(adSize)) {
            GSLeaderboardAdView banner = new GSLeaderboardAdView(getContext(), pubId);
            bannerView = banner;
            banner.a(gsa);
            banner.b();
        } else {
            // This fullscreen ad is not kept in a field and bannerView stays null, so this path
            // returns null from getBannerView().
            GSFullscreenAd interstitial = new GSFullscreenAd(getContext(), pubId);
            interstitial.a(gsa);
            interstitial.h();
            setInterstitialAdaptor(gsa);
        }
        View banner = null;
        if (bannerView != null) {
            // The banner lifecycle adaptor is registered only when a banner view was built.
            setBannerAdaptor(gsa);
            banner = wrapInClickAwareLayout((View) bannerView);
        }
        return banner;
    }

    @Override
    public final View getInterstitialView() {
        // Interstitial requests share the banner path, which returns null when adSize is
        // interstitial.
        return getBannerView();
    }

    @Override
    public final String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public final RentavikAdType getAdType() {
        return configurator.isInterstitial() ? RentavikAdType.INTERSTITIAL_AD_TYPE
                : RentavikAdType.BANNER_AD_TYPE;
    }
}
