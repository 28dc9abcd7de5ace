package com.rentavik.lib.component.networkcomponent.millennial;

import android.content.Context;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.AbstractAdaptorFactory;

/**
 * Factory to produce MillennialAdaptor instances.
 */
public final class MillennialAdaptorFactory extends AbstractAdaptorFactory {
    /**
     * Class name of the Millennial network view.
     */
    private static final String MMAD_VIEW_CLASS = "com.millennialmedia.android.MMAdView";

    /**
     * Constructs a Millennial network factory.
     */
    public MillennialAdaptorFactory() {
        // MMAD_VIEW_CLASS must match the fully qualified name of MMAdView; a moved or renamed
        // class would not match this string.
        super(MMAD_VIEW_CLASS, "MillennialAdaptorFactory");
    }

    @Override
    protected final IRentavikAdaptor createAdaptor(final Context context,
            final String name) {
        // Each call builds a new adaptor. The context must be an Activity, because the adaptor
        // casts it when building views.
        return new MillennialAdaptor(context, name);
    }
}
