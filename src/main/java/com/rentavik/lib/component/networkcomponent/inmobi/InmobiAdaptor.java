/*
 * Adapts the InMobi SDK to the Rentavik adaptor contract. The configurator's interstitial flag
 * decides whether getBannerView() requests an IMAdView banner wrapped for click tracking or an
 * IMAdInterstitial, and getInterstitialView() takes the same path. Both requests build an
 * IMAdRequest through the configurator and register a lifecycle adaptor, which wraps
 * InmobiBannerListener or InmobiInterstitialListener, before the request is sent. clear() requests
 * an interstitial in background mode, and pause() later checks that it is READY, calls b() on it
 * and reports didLoad.
 */
package com.rentavik.lib.component.networkcomponent.inmobi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.IRentavikAdaptor.RentavikAdType;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.inmobi.androidsdk.IMAdInterstitial;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

import java.util.Map;

final class InmobiAdaptor extends AbstractAdaptor {

    private static final String NETWORK_NAME = "inmobi";

    private static final String NOT_READY_MESSAGE = "Inmobi interstitial ad is not in READY state.";

    private final InmobiConfigurator configurator;

    /**
     * Replaced on each cancelLifecycleAdaptor call and set to null by load().
     */
    IMAdInterstitial interstitialAd;

    InmobiAdaptor(final Context context, final String logTag) {
        super(context, logTag);
        tag = logTag + " InmobiAdaptor";
        configurator = new InmobiConfigurator();
    }

    /**
     * The method just create {@link ClickAwareWrapper} and put banner into it.
     * 
     * @param banner the banner
     * @return {@link ClickAwareWrapper} with banner inside
     */
    private FrameLayout wrapInClickAwareLayout(final View banner) {
        FrameLayout v = new ClickAwareWrapper(getContext(), getListener(), getName(), NETWORK_NAME);
        final ViewGroup.LayoutParams loadingParams = getLayoutResolver().getLayoutParams();
        // The configurator adjusts the layout params to the ad unit before the banner is added
        // with them.
        configurator.applyAdUnitSize(loadingParams);
        v.addView(banner, loadingParams);
        return v;
    }

    /**
     * Requests an interstitial ad and sets up its
     * {@link InmobiInterstitialLifecycleAdaptor}.
     * 
     * @param backgroundMode passed to the {@link InmobiInterstitialListener}
     */
    private void cancelLifecycleAdaptor(final boolean backgroundMode) {
        final IMAdRequest request = new IMAdRequest();
        configurator.configureRequest(request);
        // The context is cast to Activity, so a context that is not an Activity makes this throw
        // ClassCastException.
        interstitialAd = new IMAdInterstitial((Activity) getContext(), configurator.getAppId());
        final InmobiInterstitialLifecycleAdaptor lifecycleAdaptor = new InmobiInterstitialLifecycleAdaptor(
                new InmobiInterstitialListener(this, backgroundMode), getName());
        // The lifecycle adaptor is registered and attached to the ad before a(request) is sent.
        setInterstitialAdaptor(lifecycleAdaptor);
        interstitialAd.a(lifecycleAdaptor);
        interstitialAd.a(request);
    }

    /**
     * Requests a banner and wraps it into a {@link ClickAwareWrapper}.
     * 
     * @return the wrapped banner view
     */
    private View getMediaController() {
        final IMAdRequest request = new IMAdRequest();
        configurator.configureRequest(request);
        // Same Activity cast as the interstitial path; unlike it, the banner also takes
        // getAdUnitCode2() from the configurator.
        final IMAdView view = new IMAdView((Activity) getContext(), configurator.getAdUnitCode2(),
                configurator.getAppId());
        final InmobiBannerLifecycleAdaptor lifecycleAdaptor = new InmobiBannerLifecycleAdaptor(
                new InmobiBannerListener(this), getName());
        setBannerAdaptor(lifecycleAdaptor);
        view.a(lifecycleAdaptor);
        view.a(-1);
        view.a(request);
        // Only this path returns a view; the interstitial path leaves getBannerView() returning
        // null.
        return wrapInClickAwareLayout(view);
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

    @Override
    public final void clear() {
        logger.log(tag, "Inmobi appId: {0}", configurator.getAppId());
        // true marks this request as a background one for InmobiInterstitialListener, while
        // getBannerView() passes false.
        cancelLifecycleAdaptor(true);
    }

    @Override
    public final void pause() {
        // Three outcomes: no interstitial has been requested yet or load() has cleared it, the ad
        // is not yet READY, or it is READY and b() is called on it before didLoad. In all three,
        // the interstitial flag sent to the listener comes from the configurator, not from the ad.
        if (interstitialAd == null) {
            getListener().failedToLoad(NETWORK_NAME, configurator.isInterstitial(),
                    "Interstitial ad instance is null.");
        } else if (!IMAdInterstitial.State.READY.equals(interstitialAd.a())) {
            getListener().failedToLoad(NETWORK_NAME, configurator.isInterstitial(), NOT_READY_MESSAGE);
        } else {
            interstitialAd.b();
            getListener().didLoad(NETWORK_NAME, configurator.isInterstitial());
        }
    }

    @Override
    public final View getBannerView() {
        logger.log(tag, "Inmobi appId: {0}", configurator.getAppId());
        View banner = null;
        if (configurator.isInterstitial()) {
            // it means that we want to show interstitial
            cancelLifecycleAdaptor(false);
        } else {
            // it means that we want to show banner
            banner = getMediaController();
        }
        return banner;
    }

    @Override
    public final View getInterstitialView() {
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
