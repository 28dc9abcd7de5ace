/*
 * Keeps the SDK's feature objects in static fields. init builds the currency, download-tracking
 * and debug features together, and the static getters hand them out to the rest of the SDK.
 * Adaptor factories are looked up by network name in a map guarded by the class lock.
 */
package com.rentavik.lib.feature;

import android.content.Context;

import com.rentavik.lib.currency.CurrencyManager;
import com.rentavik.lib.debugging.RentavikDebugBridge;
import com.rentavik.lib.downloadtracker.DownloadTrackingManager;
import com.rentavik.lib.feature.adaptor.AdaptorFactory;
import com.rentavik.lib.feature.currency.FeatureController;
import com.rentavik.lib.feature.debug.RentavikViewController;
import com.rentavik.lib.feature.downloadtracker.ContextInitializer;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's features (currency, download tracking, debug bridge, adaptor factories), made once by init.
 */
public final class FeatureFactory {

    private static FeatureController currencyFeature;

    private static ContextInitializer dTrackFeature;

    private static RentavikViewController debugFeature;

    /**
     * Read only under the class lock through getAdaptorFactoryFeature; a name with no entry yields
     * null.
     */
    private static final Map<String, AdaptorFactory> adaptorFactories = new HashMap<String, AdaptorFactory>();

    private FeatureFactory() {
    }

    public static synchronized void init(final Context context) {
        // currencyFeature serves as the made-once flag: all three fields are set in this one
        // block, so a second init call keeps the first instances.
        if (currencyFeature == null) {
            currencyFeature = new CurrencyManager();
            dTrackFeature = new DownloadTrackingManager();
            debugFeature = new RentavikDebugBridge();
        }
    }

    /**
     * Returns null until init has run, as do the other two getters.
     */
    public static FeatureController getCurrencyFeature() {
        return currencyFeature;
    }

    public static ContextInitializer getDTrackFeature() {
        return dTrackFeature;
    }

    public static RentavikViewController getDebugFeature() {
        return debugFeature;
    }

    /** The adaptor factory set up for a network, or null: the caller then loads it by class name. */
    public static synchronized AdaptorFactory getAdaptorFactoryFeature(final String name) {
        return adaptorFactories.get(name);
    }
}
