package com.solsatra.adsmanager;

import android.view.View;

/** The native ad's close button: the player closed the ad, so it is hidden and the engine told. */
class CloseButtonClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        NativeAdMob.HideNative();
        AdMob.NotifyEvent(2, 4, 0, NativeAdMob.adsLocation);
    }
}
