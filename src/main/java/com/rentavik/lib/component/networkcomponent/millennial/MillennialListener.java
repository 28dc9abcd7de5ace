package com.rentavik.lib.component.networkcomponent.millennial;

import com.rentavik.lib.util.LoggerExt;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.n;

import java.lang.ref.WeakReference;

/**
 * Generic listener for all Millennial networks.
 */
final class MillennialListener implements n {
    /** Instance of logger for this class. */
    private static final LoggerExt LOGGER = LoggerExt.getInstance();
    /**
     * Adaptor related to the listener.
     */
    private final WeakReference<MillennialAdaptor> adaptorRef;

    /**
     * Tag for log messages.
     */
    private final String logTag;

    /**
     * Constructs the listener.
     * @param adaptor
     *            an adaptor using this listener
     */
    MillennialListener(final MillennialAdaptor adaptor, final String logTag) {
        // The adaptor is held weakly, so each callback does nothing once the adaptor has been
        // collected.
        adaptorRef = new WeakReference<MillennialAdaptor>(adaptor);
        this.logTag = logTag;
    }

    /**
     * {@inheritDoc}
     * @see n#a(MMAdView)
     */
    @Override
    public final void a(final MMAdView adView) {
        // The result is discarded; this callback has no effect.
        adaptorRef.get();
    }

    /**
     * {@inheritDoc}
     * @see com.millennialmedia.android.n#a(MMAdView, boolean)
     */
    @Override
    public final void a(final MMAdView adView, final boolean adCaching) {
        final MillennialAdaptor adaptor = adaptorRef.get();
        if (null != adaptor) {
            final boolean fullScreen = adaptor.mConfigurator.isFullScreen();
            // Success needs all three: a full-screen configuration, the caching flag set, and
            // adView.g() returning true. Anything else is reported as a failure with an empty
            // message.
            if (fullScreen && adCaching && adView.g()) {
                LOGGER.info(logTag, "Caching Millenial is completed. ");
                adaptor.getListener().didLoad(MillennialAdaptor.NETWORK_NAME, fullScreen);
                // h() is held back for interstitial requests, as in the adaptor's loadAd.
                if (!adaptor.interstitial) {
                    adView.h();
                }
            } else {
                adaptor.getListener().failedToLoad(MillennialAdaptor.NETWORK_NAME, fullScreen, "");
            }
        }
    }

    /**
     * This function is call if for some reason ad could not be delivered.
     * @see com.millennialmedia.android.n#b(MMAdView)
     */
    @Override
    public final void b(final MMAdView adView) {
        final MillennialAdaptor adaptor = adaptorRef.get();
        if (null != adaptor) {
            LOGGER.info(logTag, "Failed to recieve Millenial... Restarting...");
            adaptor.getListener().failedToLoad(MillennialAdaptor.NETWORK_NAME,
                    adaptor.mConfigurator.isFullScreen(), "");
        }
    }

    /**
     * Marks the configurator of the adaptor as full screen.
     * @see com.millennialmedia.android.n#c(MMAdView)
     */
    @Override
    public final void c(final MMAdView adView) {
        final MillennialAdaptor adaptor = adaptorRef.get();
        if (null != adaptor) {
            // This can switch a banner configuration to full screen until the next response is
            // applied.
            adaptor.mConfigurator.markFullScreen(true);
        }
    }

    /**
     * Notifies the adaptor listener that an ad was loaded.
     * @see com.millennialmedia.android.n#d(MMAdView)
     */
    @Override
    public final void d(final MMAdView adView) {
        final MillennialAdaptor adaptor = adaptorRef.get();
        if (null != adaptor) {
            // The current full-screen flag is reported with the load.
            adaptor.getListener().didLoad(MillennialAdaptor.NETWORK_NAME,
                    adaptor.mConfigurator.isFullScreen());
        }
    }

    /**
     * Logs that the ad is being cached.
     * @see com.millennialmedia.android.n#e(MMAdView)
     */
    @Override
    public final void e(final MMAdView adView) {
        final MillennialAdaptor adaptor = adaptorRef.get();
        if (null != adaptor) {
            LOGGER.info(logTag, "Caching Millenial... ");
        }
    }
}
