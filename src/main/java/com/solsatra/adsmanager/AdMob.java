package com.solsatra.adsmanager;

/**
 * Sends the AdMob native ad's events to the engine, with the ids IronSourceAds uses: ad type 2 (native);
 * events 0 loaded, 1 view, 2 error, 3 clicked, 4 finished.
 */
class AdMob {
    public static void NotifyEvent(int adsType, int event, int code, String adsLocation) {
        AdMobNotifyEvent(adsType, event, code, adsLocation);
    }

    private static native void AdMobNotifyEvent(int adsType, int event, int code, String adsLocation);
}
