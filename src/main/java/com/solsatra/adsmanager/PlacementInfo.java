package com.solsatra.adsmanager;

/** Where a Unity Ads placement is shown in the game, and as which ad type (1 interstitial, 3 incentivized). */
class PlacementInfo {
    public final String adsLocation;
    public final String sdkLocation;
    public final int adType;

    PlacementInfo(String adsLocation, String sdkLocation, int adType) {
        this.adsLocation = adsLocation;
        this.sdkLocation = sdkLocation;
        this.adType = adType;
    }
}
