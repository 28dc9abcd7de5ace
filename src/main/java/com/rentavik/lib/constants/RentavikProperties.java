package com.rentavik.lib.constants;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings: hosts and paths (connect.*, currency.*), version and flags, read from the asset
 * rentavik.properties. A Java system property of the same name stands before the file's value.
 */
public final class RentavikProperties {

    private static final String FILE_NAME = "rentavik.properties";

    private static final Properties properties = new Properties();

    private RentavikProperties() {
    }

    /** Reads the file once; later calls keep what was read. */
    public static synchronized void initProperties(final Context context) {
        if (!properties.isEmpty()) {
            return;
        }
        try {
            final InputStream in = context.getAssets().open(FILE_NAME);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can not read " + FILE_NAME, e);
        }
    }

    public static String getString(final String key) {
        return System.getProperty(key, properties.getProperty(key));
    }

    /** The setting, or defaultValue where neither a system property nor the file gives one. */
    public static String getString(final String key, final String defaultValue) {
        return System.getProperty(key, properties.getProperty(key, defaultValue));
    }
}
