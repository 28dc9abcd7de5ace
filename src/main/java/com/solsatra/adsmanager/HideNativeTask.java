package com.solsatra.adsmanager;

/** Takes the native ad off the screen and destroys it, on the UI thread. */
class HideNativeTask implements Runnable {
    @Override
    public void run() {
        NativeAdMob.DistroyNative();
        // The ad's views went with it; the next show inflates new ones.
        JavaUtils.nativeAdView = null;
    }
}
