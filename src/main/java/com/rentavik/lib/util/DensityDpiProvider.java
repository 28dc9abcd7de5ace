package com.rentavik.lib.util;

import android.util.DisplayMetrics;

/**
 * <p>
 * This class can be used to get a value of Android resource display characteristics
 * related to logical density of screen as a string notation.
 * </p>
 */
public final class DensityDpiProvider {

    private DensityDpiProvider() {
        super();
    }

    /** Corresponds DisplayMetrics.DENSITY_LOW. */
    public static final String LOW = "Low";
    /** Corresponds DisplayMetrics.DENSITY_MEDIUM. */
    public static final String MEDIUM = "Medium";
    /** Corresponds DisplayMetrics.DENSITY_HIGH. */
    public static final String HIGH = "High";
    /** Corresponds DisplayMetrics.DENSITY_XHIGH. */
    public static final String XHIGH = "XHigh";

    private static String defaultDensity = LOW;

    /**
     * <p>
     * Get display density as a screen notation (one of Low, Medium, High, XHigh).
     * </p>
     *
     * @param metrics DisplayMetrics instance for this view's resources
     * @return string value of screen density notation
     */
    public static String getDisplayDensity(final DisplayMetrics metrics) {
        final String result;
        switch (metrics.densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
            result = LOW;
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            result = MEDIUM;
            break;
        case DisplayMetrics.DENSITY_HIGH:
            result = HIGH;
            break;
        case DisplayMetrics.DENSITY_XHIGH:
            result = XHIGH;
            break;
        default:
            result = defaultDensity;
        }
        return result;
    }

    /**
     * <p>
     * Specifies what should be used if the "getDisplayDensity" method was called when there is
     * no notation for the returned screen density.
     * </p>
     *
     * @param defaultDensity one of LOW, MEDIUM, HIGH or XHIGH
     */
    public static void setDefaultDensityValue(final String defaultDensity) {
        if (defaultDensity.equals(LOW)
        || defaultDensity.equals(MEDIUM)
        || defaultDensity.equals(HIGH)
        || defaultDensity.equals(XHIGH)) {
            DensityDpiProvider.defaultDensity = defaultDensity;
        }
    }

}
