package com.solsatra.glads;

import android.util.Log;

/** Starts the Moat viewability analytics once (no analytics SDK is in the build: it is only marked started). */
public class MoatSDK {
    private static boolean started;

    public static void StartAnalytics() {
        if (!started) {
            started = true;
            Log.i("GLAds", "Moat analytics started");
        }
    }
}
