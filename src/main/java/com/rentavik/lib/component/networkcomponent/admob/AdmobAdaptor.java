/*
 * Adapts the AdMob SDK's banner and interstitial ads to the AbstractAdaptor contract.
 * applyResponse feeds the server payload into AdmobConfigurator, which later supplies the
 * publisher id, banner size, interstitial flag and request targeting. getBannerView either builds
 * a banner through getMediaController (new wrapper view, listener chain, configured AdRequest,
 * loadAd, click-aware frame) or starts an interstitial load. clear starts an interstitial load in
 * cache-only mode, so the loaded ad is parked in shownInterstitialAd for pause() to use. The
 * package-visible fields interstitialAd, bannerAdView and shownInterstitialAd are shared with
 * WeakAdaptorListener, which clears the first two once a load resolves.
 */
package com.rentavik.lib.component.networkcomponent.admob;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * AdMob adaptor.
 */
final class AdmobAdaptor extends AbstractAdaptor {

    /**
     * Network name.
     */
    private static final String NETWORK_NAME = "admob";

    /**
     * Configurator.
     */
    final AdmobConfigurator configurator = new AdmobConfigurator();

    /**
     * Interstitial ad.
     */
    InterstitialAd interstitialAd;

    /**
     * Banner ad.
     */
    AdmobAdViewWrapper bannerAdView;

    /**
     * Interstitial ad to be shown.
     */
    InterstitialAd shownInterstitialAd;

    /**
     * Constructor.
     * 
     * @param context
     *            The context.
     * @param adaptorName
     *            The adaptor name.
     */
    AdmobAdaptor(final Context context, final String adaptorName) {
        super(context, adaptorName);
        // This tag is also the log tag WeakAdaptorListener uses when reporting load results.
        this.tag = adaptorName + " AdMobAdaptor";
    }

    @Override
    protected final void applyResponse(final Map<String, ?> payload) {
        this.configurator.configure(payload);
    }

    /**
     * Supports every requested component.
     */
    @Override
    public final boolean isSupported(final String requestedComponent) {
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both fields can already be null, because WeakAdaptorListener clears them after each load
        // result and load() drops the banner.
        if (this.interstitialAd != null) {
            this.interstitialAd.b();
        }
        if (this.bannerAdView != null) {
            this.bannerAdView.b();
        }
    }

    private FrameLayout wrapInClickAwareLayout(final AdView rentavikBanner) {
        FrameLayout result = new ClickAwareWrapper(this.getContext(), this.getListener(), this.getName(),
                AdmobAdaptor.NETWORK_NAME);
        // The banner is centered at its natural size inside the frame that is handed back to the
        // caller.
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        result.addView(rentavikBanner, params);
        return result;
    }

    private void configureRequest(final AdRequest adRequest) {
        this.configurator.configure(adRequest);
    }

    private View getMediaController() {
        AdmobAdViewWrapper rentavikBanner = getBannerAdaptor();

        // Stored so that onPause and load() can reach the live banner until a load result clears
        // it.
        this.bannerAdView = rentavikBanner;

        logger.info(this.tag, "pubID for admob: {0}", configurator.getPublisherId());

        // Callbacks flow from the SDK to the lifecycle listener, then to a WeakAdaptorListener,
        // then to this adaptor; the weak link means the listener held by the ad does not by itself
        // keep this adaptor reachable.
        final AdmobLifecycleListener adaptor = new AdmobLifecycleListener(new WeakAdaptorListener(this), this.getName());
        this.setBannerAdaptor(adaptor);

        rentavikBanner.setAdListener(adaptor);

        final AdRequest request = new AdRequest();
        configureRequest(request);

        // The listener is attached before loadAd so that the outcome of this load is reported
        // through it.
        rentavikBanner.loadAd(request);

        return wrapInClickAwareLayout(rentavikBanner);
    }

    private AdmobAdViewWrapper getBannerAdaptor() {
        // The context must be an Activity or this cast fails; size and publisher id come from the
        // last applied payload.
        AdmobAdViewWrapper bannerAdView = new AdmobAdViewWrapper((Activity) this.getContext(),
                configurator.getBannerSize(), configurator.getPublisherId());
        bannerAdView.setGravity(Gravity.CENTER);
        bannerAdView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        return bannerAdView;
    }

    @Override
    public final void clear() {
        // With cacheOnly set, WeakAdaptorListener parks the loaded interstitial in
        // shownInterstitialAd instead of calling c() and b() on it.
        this.configurator.setCacheOnly(true);
        this.getInterstitialAdaptor();
    }

    /**
     * Stops the ad's auto refresh through reflection on its internal field "a".
     */
    static void stopAutoRefresh(final Object adView) {
        try {
            // getDeclaredField looks only at the ad's exact runtime class, not its superclasses; a
            // missing field or method, a null field value or a failed invoke all end in the
            // warning below.
            Field timerField = adView.getClass().getDeclaredField("a");
            timerField.setAccessible(true);
            Method timerStop = timerField.getType().getDeclaredMethod("a");
            timerStop.invoke(timerField.get(adView));
        } catch (Exception ignore) {
            AdmobAdaptor.logger
                    .warn("AdmobAdaptor", "Could not disable autorefresh. Autorefresh will be controlled from Admob server.");
        }
    }

    @Override
    public final void pause() {
        // Uses the interstitial parked by a cache-only load, reports it as an interstitial
        // success, then drops the reference so a second call does nothing.
        if (this.shownInterstitialAd != null) {
            this.shownInterstitialAd.c();
            this.getListener().onSuccessLoad(AdmobAdaptor.NETWORK_NAME, true);
            this.shownInterstitialAd = null;
        }
    }

    @Override
    public final void load() {
        super.load();
        // The previous banner gets c() and is forgotten, so a later onPause no longer touches it.
        if (this.bannerAdView != null) {
            this.bannerAdView.c();
            this.bannerAdView = null;
        }
    }

    private void getInterstitialAdaptor() {
        // Each call replaces any earlier interstitial reference with a fresh ad and listener.
        this.interstitialAd = new InterstitialAd((Activity) this.getContext(), configurator.getPublisherId());
        AdmobLifecycleListener adaptor = new AdmobLifecycleListener(new WeakAdaptorListener(this), this.getName());
        this.setInterstitialAdaptor(adaptor);
        this.interstitialAd.setAdListener(adaptor);
        AdRequest request = new AdRequest();
        this.configureRequest(request);

        this.interstitialAd.loadAd(request);

    }

    /**
     * Shows the loaded interstitial unless it is only cached, in which case it is kept for later.
     */
    private void handleInterstitialLoaded() {
        if (!this.configurator.isCacheOnly()) {
            this.interstitialAd.c();
            this.interstitialAd.b();
        } else {
            this.shownInterstitialAd = this.interstitialAd;
        }
    }

    @Override
    public final View getBannerView() {
        // Resets the cache-only flag left by clear(), so an interstitial loaded from here is not
        // parked.
        this.configurator.setCacheOnly(false);

        View result = null;
        if (!this.configurator.isInterstitial()) {
            result = this.getMediaController();
        } else {
            // In interstitial mode no view is returned; the result arrives through the listener
            // chain.
            this.getInterstitialAdaptor();
        }
        return result;
    }

    @Override
    public final View getInterstitialView() {
        // Builds the same click-aware banner view as the banner path, whatever the interstitial
        // flag says.
        return this.getMediaController();
    }

    @Override
    public final String getNetworkName() {
        return AdmobAdaptor.NETWORK_NAME;
    }

    @Override
    public final IRentavikAdaptor.RentavikAdType getAdType() {
        // Follows the isInterstitial value of the last applied payload; before any payload the
        // flag is false, giving the banner type.
        return this.configurator.isInterstitial() ? IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE
                : IRentavikAdaptor.RentavikAdType.BANNER_AD_TYPE;
    }

}
