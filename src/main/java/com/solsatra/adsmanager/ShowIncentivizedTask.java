package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.IronSource;

/** Shows the IronSource rewarded video of a placement, on the UI thread. */
class ShowIncentivizedTask implements Runnable {
    private final String sdkLocation;

    ShowIncentivizedTask(String sdkLocation) {
        this.sdkLocation = sdkLocation;
    }

    @Override
    public void run() {
        IronSource.showRewardedVideo(sdkLocation);
    }
}
