package com.rentavik.lib.component.networkcomponent.braneria;

import com.braneria.sdk.GSAdErrorCode;
import com.braneria.sdk.GSFullscreenAd;
import com.braneria.sdk.m;
import com.braneria.sdk.n;

import java.lang.ref.WeakReference;

/**
 * Forwards Braneria load results to the adaptor's listener through a weak reference. Once the
 * adaptor is collected, results are dropped.
 */
final class WeakBraneriaListener implements n {

    private final WeakReference<BraneriaAdaptor> adaptorRef;

    WeakBraneriaListener(BraneriaAdaptor adaptor) {
        adaptorRef = new WeakReference<BraneriaAdaptor>(adaptor);
    }

    /**
     * Ignored; only load success and failure are forwarded.
     */
    @Override
    public final void a() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void a(final m l) {
        final BraneriaAdaptor adaptor = adaptorRef.get();
        if (adaptor != null) {
            // Only fullscreen ads count as interstitials; banner views are reported with false.
            final boolean interstitial = l instanceof GSFullscreenAd;
            adaptor.getListener().didLoad(BraneriaAdaptor.NETWORK_NAME, interstitial);
            if (adaptor.interstitialAd == null && interstitial) {
                // if the ad is being loaded right away, then it will be shown
                // right away, otherwise it's just cached by SDK and should be
                // invoked on demand by pause()
                ((GSFullscreenAd) l).i();
            }
        }
    }

    @Override
    public final void a(m l, GSAdErrorCode code) {
        final BraneriaAdaptor adaptor = adaptorRef.get();
        if (adaptor != null) {
            // The error code's enum name becomes the failure reason passed on.
            final boolean interstitial = l instanceof GSFullscreenAd;
            BraneriaAdaptor.logger.log(adaptor.tag, "Failed to recieve BraneRia... Restarting...");
            adaptor.getListener().failedToLoad(BraneriaAdaptor.NETWORK_NAME, interstitial, code.name());
        }
    }

    @Override
    public final void g_() {
    }
}
