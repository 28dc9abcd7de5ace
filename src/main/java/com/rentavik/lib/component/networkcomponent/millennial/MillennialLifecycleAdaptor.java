package com.rentavik.lib.component.networkcomponent.millennial;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.n;

/**
 * An adaptor which handles both the notifications of the Millennial SDK and
 * also the handling of the corresponding lifecycle events of the network.
 */
final class MillennialLifecycleAdaptor extends AbstractLifecycleAdaptor
        implements n {
    /**
     * A listener to forward listener notifications to.
     */
    private final n delegate;

    MillennialLifecycleAdaptor(final n listener, final String adaptorName) {
        // E.g. "x" gives "x MillenialLifecycleAdaptor".
        super(adaptorName + " MillenialLifecycleAdaptor");
        delegate = listener;
    }

    /**
     * View whose ad caching has completed successfully and is not yet
     * forwarded.
     */
    private MMAdView pendingView;

    private void forwardFailure(final MMAdView adView) {
        delegate.b(adView);
    }

    private void forwardCompletion(final MMAdView adView) {
        // A pending view means success came from the caching callback. That view is then forwarded
        // through a(view, true) instead of d.
        if (null == pendingView) {
            delegate.d(adView);
        } else {
            final MMAdView tmpView = pendingView;
            // It is cleared before delegating, so each cached view is forwarded at most once.
            pendingView = null;
            delegate.a(tmpView, true);
        }
    }

    @Override
    protected final void handleSuccess(final Object adSpace,
            final Object[] params) {
        forwardCompletion((MMAdView)adSpace);
    }

    @Override
    protected final void handleFailure(final Object adSpace,
            final Object[] params) {
        // Every failure, cached or not, reaches the delegate as b.
        forwardFailure((MMAdView)adSpace);
    }

    /**
     * {@inheritDoc}
     * @see com.millennialmedia.android.n#a(MMAdView)
     */
    @Override
    public final void a(final MMAdView adView) {
        // No state checking for this event.
        delegate.a(adView);
    }

    /**
     * {@inheritDoc}
     * @see com.millennialmedia.android.n#a(MMAdView, boolean)
     */
    @Override
    public final void a(final MMAdView adView, final boolean adCaching) {
        // The view is stored before onSuccess so forwardCompletion can find it when handleSuccess
        // runs.
        pendingView = adCaching ? adView : null;
        if (adCaching) {
            onSuccess(adView, adCaching);
        } else {
            pendingView = null;
            onFailure(adView, adCaching);
        }
    }

    /**
     * {@inheritDoc}
     * @see com.millennialmedia.android.n#b(MMAdView)
     */
    @Override
    public final void b(final MMAdView adView) {
        onFailure(adView);
    }

    /**
     * {@inheritDoc}
     * @see com.millennialmedia.android.n#c(MMAdView)
     */
    @Override
    public final void c(final MMAdView adView) {
        // No state checking for this event.
        delegate.c(adView);
    }

    /**
     * {@inheritDoc}
     * @see com.millennialmedia.android.n#d(MMAdView)
     */
    @Override
    public final void d(final MMAdView adView) {
        // This ends in delegate.d unless a cached view is still pending.
        onSuccess(adView);
    }

    /**
     * {@inheritDoc}
     * @see com.millennialmedia.android.n#e(MMAdView)
     */
    @Override
    public final void e(final MMAdView adView) {
        delegate.e(adView);
    }
}
