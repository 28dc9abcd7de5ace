/*
 * Reaches the application context through the activity that MainActivity stores in onCreate, and
 * reads and writes named private SharedPreferences files through it. Every method therefore needs
 * MainActivity.onCreate to have run first. Before that, getActivity returns null and the others
 * fail with a NullPointerException.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

/** The game's context and preferences, for the code that has no activity at hand. */
public class SUtils {

    public static Activity getActivity() {
        return MainActivity.getActivityContext();
    }

    public static Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    public static int getPreferenceInt(String key, int defaultValue, String prefsName) {
        return preferences(prefsName).getInt(key, defaultValue);
    }

    /** Stores an Integer, Long, Boolean, Float or, for anything else, its string. */
    public static void setPreference(String key, Object value, String prefsName) {
        SharedPreferences.Editor editor = preferences(prefsName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // read right after sees the value, but the disk write can still be lost.
        editor.apply();
    }

    private static SharedPreferences preferences(String prefsName) {
        return getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
