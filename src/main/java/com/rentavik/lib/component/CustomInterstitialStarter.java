/*
 * Launches the fullscreen activity for a custom interstitial through ActivtyLauncher, which calls
 * back into this class for the launch intent. The view to show is passed in a static field rather
 * than in the intent, and the intent carries the network name and display time. The other launcher
 * callbacks do nothing.
 */
package com.rentavik.lib.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rentavik.lib.component.activitylauncher.ActivtyLauncher;
import com.rentavik.lib.component.activitylauncher.LaunchCallback;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.component.networkcomponent.rentavik.CustomFullscreen;

public final class CustomInterstitialStarter implements LaunchCallback {

    private final Context context;
    //view handed over to the launched fullscreen activity
    private static View sharedView;
    private final String networkName;
    private final Integer showTime;

    CustomInterstitialStarter(Context appContext, View view, String networkName,
                              final Integer timeToShow) {
        this.context = appContext;
        // The view is static, so each new starter replaces it and the activity sees the most
        // recently constructed starter's view.
        sharedView = view;
        this.networkName = networkName;
        // A null display time falls back to 15.
        this.showTime = timeToShow == null ? 15 :
                timeToShow;
    }

    public static View getView() {
        return sharedView;
    }

    public static void setView(View v) {
        sharedView = v;
    }

    final void launch() {
        new ActivtyLauncher(this, context)
                .setNetworkName(networkName)
                .launch();
    }

    @Override
    public final void beforeLaunch() {

    }

    @Override
    public final void reportError(String i18nErrorMessage) {

    }

    @Override
    public final void onActivityNotFound(String i18nErrorMessage) {

    }

    @Override
    public final void afterLaunch() {

    }

    @Override
    public final Intent getLaunchIntent() {
        Intent intent = new Intent(context, RentavikFullscreenActivity.class);
        intent.putExtra("networkName", networkName);
        // The implementation id extra is always CustomFullscreen.DEFAULT_SHOWTIME, independent of
        // the constructor's arguments.
        intent.putExtra("imlementationIdKey",
                CustomFullscreen.DEFAULT_SHOWTIME);
        intent.putExtra("interstitialShowtime",
                showTime);
        return intent;
    }

    @Override
    public final boolean canLaunch() {
        return true;
    }

}
