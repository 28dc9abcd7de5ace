/*
 * Parses and validates the Braneria parameter map, keeping the app id and ad size that
 * BraneriaAdaptor reads back. Only the map overload of configure sets any state; the Object
 * overload does nothing.
 */
package com.rentavik.lib.component.networkcomponent.braneria;

import com.rentavik.lib.component.networkcomponent.AbstractNetworkConfigurator;
import com.rentavik.lib.util.Utils;

import java.util.Map;

final class BraneriaConfigurator extends AbstractNetworkConfigurator<Object> {

    static final String BANNER_320X50 = "320x50";

    static final String MEDIUM_RECTANGLE_300X250 = "300x250";

    static final String LEADERBOARD_728X90 = "728x90";

    static final String INTERSTITIAL_SIZE = "interstitial";

    public static final String APP_ID_KEY = "appId";

    public static final String AD_SIZE_KEY = "adSize";

    private String appId;

    private String adSize;

    final String getAppId() {
        return appId;
    }

    @Override
    public final void configure(Object p) {
    }

    @Override
    public final void configure(final Map<String, ?> parameter) {
        handleClientTargeting(parameter);
        // appId must be present and must be a String; it is trimmed, so " abc " is stored as
        // "abc".
        final Object configuration = parameter.get(APP_ID_KEY);
        Utils.checkNotNull(configuration, "appId can not be null");
        appId = ((String) configuration).trim();
        adSize = (String) parameter.get(AD_SIZE_KEY);
        // A missing adSize also fails, because each constant's equals returns false for null.
        // appId and adSize have already been overwritten when the exception is thrown.
        if (!(MEDIUM_RECTANGLE_300X250.equals(adSize)
                || BANNER_320X50.equals(adSize) || LEADERBOARD_728X90
                .equals(adSize) || INTERSTITIAL_SIZE.equals(adSize))) {
            throw new IllegalArgumentException("Unknown adSize value provided");
        }
    }

    final String getAdSize() {
        return adSize;
    }

    @Override
    protected final void applyTargeting(final Map<String, String> targeting) {
        // no targeting is supported
    }

    final boolean isInterstitial() {
        // True only for "interstitial"; each banner size and an unconfigured null give false.
        return INTERSTITIAL_SIZE.equals(adSize);
    }
}
