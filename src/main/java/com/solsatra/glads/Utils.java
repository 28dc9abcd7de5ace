/*
 * Keeps one static activity for the library. GetContext returns that same activity, so both
 * getters return null until SetActivity runs.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;

/** The game's activity, as GLAdsV3.Initialize gives it. */
public class Utils {
    private static Activity activity;

    public static void SetActivity(Activity gameActivity) {
        activity = gameActivity;
    }

    public static Activity GetActivity() {
        return activity;
    }

    public static Context GetContext() {
        return activity;
    }
}
