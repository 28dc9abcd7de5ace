package com.solsatra.glads;

import android.util.Log;

/** Starts the Open Measurement analytics once (no analytics SDK is in the build: it is only marked started). */
public class OmSDK {
    private static boolean started;

    public static void StartAnalytics() {
        if (!started) {
            started = true;
            Log.i("GLAds", "Open Measurement analytics started");
        }
    }
}
