package com.solsatra.android.ANMP.GloftPOHM;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsatra.android.ANMP.GloftPOHM.GLUtils.SUtils;

/**
 * Values the engine shares by key, kept in the app's preferences file "DataSharing" so that they
 * outlive the process. Each call reads the file afresh; writes are committed at once.
 */
public class DataSharing {
    static final String PREFS_NAME = "DataSharing";

    private static SharedPreferences storage() {
        return SUtils.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedValue(String key, String value) {
        storage().edit().putString(key, value).commit();
    }

    public static String getSharedValue(String key) {
        return storage().getString(key, null);
    }

    public static boolean isSharedValue(String key) {
        return storage().contains(key);
    }

    public static void deleteSharedValue(String key) {
        storage().edit().remove(key).commit();
    }
}
