package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.IronSource;

/** Shows the loaded IronSource interstitial at a placement, on the UI thread. */
class ShowInterstitialTask implements Runnable {
    private final String sdkLocation;

    ShowInterstitialTask(String sdkLocation) {
        this.sdkLocation = sdkLocation;
    }

    @Override
    public void run() {
        IronSource.showInterstitial(sdkLocation);
    }
}
