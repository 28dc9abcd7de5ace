/*
 * A plain string-to-string HashMap of ad colors, looked up with the short key constants below, and
 * it adds no behavior of its own.
 */
package com.rentavik.lib.network.beans;

import java.util.HashMap;

/**
 * Colors of ads.
 */
public final class ColorMap extends HashMap<String, String> {
    /**
     * Border color.
     */
    public static final String BORDER_KEY = "bd";
    /**
     * Background color.
     */
    public static final String BACKGROUND_KEY = "bg";

    private static final long serialVersionUID = 1731985659404027534L;
}
