package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solsatra.android.ANMP.GloftPOHM.R;

/**
 * Puts the native ad on the screen at the given size and place, on the UI thread: inflates the layout named
 * layout, takes its asset views into JavaUtils, and shows the ad if it has arrived (NativeLoader shows it
 * when it arrives later).
 */
class ShowNativeTask implements Runnable {
    private final int sizeX;
    private final int sizeY;
    private final int posX;
    private final int posY;
    private final String layout;

    ShowNativeTask(int sizeX, int sizeY, int posX, int posY, String layout) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.posX = posX;
        this.posY = posY;
        this.layout = layout;
    }

    @Override
    public void run() {
        Activity activity = AdsManager.activity;
        int layoutId = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
        if (layoutId == 0) {
            JavaUtils.AdsManagerLogError("ShowNativeTask.java", "run", "no layout named (" + layout + ")");
            return;
        }
        // An ad already on the screen makes way for this one.
        JavaUtils.RemoveViewFromParent(NativeAdMob.contentAdLayout);
        NativeAdMob.contentAdLayout = null;

        View adView = LayoutInflater.from(activity).inflate(layoutId, null);
        JavaUtils.nativeAdView = adView;
        JavaUtils.headlineView = adView.findViewById(R.id.native_headline);
        JavaUtils.bodyView = adView.findViewById(R.id.native_body);
        JavaUtils.callToActionView = adView.findViewById(R.id.native_call_to_action);
        JavaUtils.advertiserView = adView.findViewById(R.id.native_advertiser);
        JavaUtils.logoView = adView.findViewById(R.id.native_logo);
        JavaUtils.imageView = adView.findViewById(R.id.native_image);
        JavaUtils.closeButton = adView.findViewById(R.id.native_close);
        JavaUtils.hasCloseButton = JavaUtils.closeButton != null;

        JavaUtils.nativeLayoutParams = new FrameLayout.LayoutParams(sizeX, sizeY, Gravity.TOP | Gravity.LEFT);
        JavaUtils.nativeLayoutParams.leftMargin = posX;
        JavaUtils.nativeLayoutParams.topMargin = posY;

        NativeAdMob.ShowContentAdView();
    }
}
