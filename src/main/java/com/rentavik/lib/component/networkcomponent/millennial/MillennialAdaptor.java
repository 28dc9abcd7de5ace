package com.rentavik.lib.component.networkcomponent.millennial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.rentavik.lib.component.networkcomponent.DelayedTask;
import com.millennialmedia.android.MMAdView;

import java.util.Map;
import java.util.Random;

/**
 * An adaptor for the Millennial network.
 */
final class MillennialAdaptor extends AbstractAdaptor {
    /**
     * Millennial network name.
     */
    static final String NETWORK_NAME = "millennial";
    /**
     * Random number generator.
     */
    private static final Random RANDOM = new Random();

    /**
     * The view to use as a banner for this adaptor.
     */
    private ClickSafeMillennialView mBannerView;
    /**
     * The view to use as interstitial for this adaptor.
     */
    private ClickSafeMillennialView mInterstitialView;

    /**
     * Configurator for this adaptor.
     */
    final MillennialConfigurator mConfigurator;

    /**
     * Flag indicating whether the ad is requested as an interstitial. If set,
     * a cached ad is not displayed right away.
     */
    boolean interstitial;

    /**
     * Constructs an adaptor for given UIComponent.
     * @param newContext
     * @param newName
     */
    MillennialAdaptor(final Context newContext, final String newName) {
        super(newContext, newName);
        // The configurator and listeners use this tag as their log prefix.
        tag = newName + " MillennialAdaptor";
        mConfigurator = new MillennialConfigurator(tag);
    }

    /**
     * Wraps a vew with a click aware wrapper. Also sets layout params for the
     * view.
     * @param view
     *            view to wrap
     * @return wrapped view
     */
    private View wrapWithClickAware(final View view) {
        // The height is forced to WRAP_CONTENT; the width keeps what the layout resolver supplies.
        final ViewGroup.LayoutParams params = getLayoutResolver().getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        final ClickAwareWrapper wrapper = new ClickAwareWrapper(getContext(),
                getListener(), getName(), NETWORK_NAME);
        wrapper.addView(view);
        return wrapper;
    }

    /**
     * Loads an ad to an MMAdView provided.
     * @param view
     *            view to load ad into
     */
    private void loadAd(final MMAdView view) {
        // configure reads the ad type, which load() clears. applyResponse must therefore run after
        // load() and before this, or configure throws.
        mConfigurator.configure(view);
        final String goalId = mConfigurator.getGoalId();
        // The goal id is optional; view.c is only called when one was given.
        if (null != goalId) {
            view.c(goalId);
        }
        // Each load gets its own lifecycle adaptor. It is registered as the interstitial adaptor
        // before being attached to the view.
        final MillennialLifecycleAdaptor lifecycleAdaptor = new MillennialLifecycleAdaptor(
                new MillennialListener(this, tag), getName());
        setInterstitialAdaptor(lifecycleAdaptor);
        view.a(lifecycleAdaptor);
        // When view.g() returns true, view.e() is skipped and success is reported on a DelayedTask
        // rather than inside this call.
        if (!view.g()) {
            view.e();
        } else {
            new DelayedTask(new Runnable() {

                @Override
                public void run() {
                    getListener().didLoad(NETWORK_NAME, true);
                    // For interstitial requests view.h() is not called here; pause() calls it
                    // later.
                    if (!interstitial) {
                        view.h();
                    }
                }
            }).post();
        }
    }

    /**
     * Destroys the view.
     * @param view
     *            view to destroy
     */
    private static void discardView(final ClickSafeMillennialView view) {
        if (null != view) {
            // Only a view with no window token gets onDetachedFromWindow. A view still attached is
            // left as it is.
            view.detachIfNoWindow();
        }
    }

    /**
     * Creates a new MMAdView instance configured from the configurator.
     * @return an MMAdView instance.
     */
    private ClickSafeMillennialView getMediaController() {
        // The context must be an Activity or the cast throws. The width argument is ignored by
        // ClickSafeMillennialView.
        final ClickSafeMillennialView result = new ClickSafeMillennialView(
                (Activity)getContext(), mConfigurator.getApId(),
                mConfigurator.getAdTypeName(),
                ViewGroup.LayoutParams.FILL_PARENT);
        result.a(mConfigurator.isIgnoreDensity());
        // The id is random in 0..999, so two views can end up with the same id.
        result.setId(RANDOM.nextInt(1000));
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.rentavik.lib.component.AbstractAdaptor#load()
     */
    @Override
    public final void load() {
        // Both views are dropped and the ad type is cleared. A fresh response must be applied
        // before the next view is built.
        super.load();
        discardView(mBannerView);
        mBannerView = null;
        discardView(mInterstitialView);
        mInterstitialView = null;
        mConfigurator.resetAdType(null);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.rentavik.lib.component.AbstractAdaptor#applyResponse(java.util.Map)
     */
    @Override
    protected final void applyResponse(final Map<String, ?> response) {
        mConfigurator.configure(response);
    }

    /*
     * (non-Javadoc)
     * @see com.rentavik.lib.component.AbstractAdaptor#isSupported(java.lang.String)
     */
    @Override
    public final boolean isSupported(final String componentName) {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.rentavik.lib.component.AbstractAdaptor#clear()
     */
    @Override
    public final void clear() {
        // The flag is set before loading so the load path does not call h() right away.
        interstitial = true;
        discardView(mInterstitialView);
        mInterstitialView = getMediaController();
        loadAd(mInterstitialView);
    }

    /*
     * (non-Javadoc)
     * @see com.rentavik.lib.component.AbstractAdaptor#pause()
     */
    @Override
    public final void pause() {
        // This only acts on a preloaded interstitial. It reports it as loaded, calls h() and drops
        // the reference, so a second call does nothing.
        if (null != mInterstitialView) {
            getListener().didLoad(NETWORK_NAME, true);
            mInterstitialView.h();
            mInterstitialView = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.rentavik.lib.component.IRentavikAdaptor#getBannerView()
     */
    @Override
    public final View getBannerView() {
        interstitial = false;
        View result = null;
        discardView(mBannerView);
        discardView(mInterstitialView);
        mInterstitialView = null;
        mBannerView = getMediaController();
        // Full-screen ad types load through loadAd and return null. Only banner types produce a
        // wrapped view.
        if (mConfigurator.isFullScreen()) {
            loadAd(mBannerView);
        } else {
            final MillennialLifecycleAdaptor lifecycleAdaptor = new MillennialLifecycleAdaptor(
                    new MillennialListener(this, tag), getName());
            // On the banner path the lifecycle adaptor is registered as the banner adaptor, not
            // the interstitial one.
            setBannerAdaptor(lifecycleAdaptor);
            mBannerView.a(lifecycleAdaptor);
            mBannerView.d();
            result = wrapWithClickAware(mBannerView);
        }
        return result;
    }

    @Override
    public final View getInterstitialView() {
        interstitial = true;
        return getBannerView();
    }

    /*
     * (non-Javadoc)
     * @see com.rentavik.lib.component.IRentavikAdaptor#getNetworkName()
     */
    @Override
    public final String getNetworkName() {
        return NETWORK_NAME;
    }

    /*
     * (non-Javadoc)
     * @see com.rentavik.lib.component.IRentavikAdaptor#getAdType()
     */
    @Override
    public final IRentavikAdaptor.RentavikAdType getAdType() {
        // This follows the configurator's full-screen flag, which the listener's c callback can
        // turn on.
        return mConfigurator.isFullScreen() ? IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE
                : IRentavikAdaptor.RentavikAdType.BANNER_AD_TYPE;
    }
}
