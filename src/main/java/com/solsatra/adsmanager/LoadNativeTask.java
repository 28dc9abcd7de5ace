package com.solsatra.adsmanager;

/** Starts the load of NativeAdMob's loader, on the UI thread. */
class LoadNativeTask implements Runnable {
    private final String sdkLocation;

    LoadNativeTask(String sdkLocation) {
        this.sdkLocation = sdkLocation;
    }

    @Override
    public void run() {
        NativeAdMob.loader.Load(sdkLocation);
    }
}
