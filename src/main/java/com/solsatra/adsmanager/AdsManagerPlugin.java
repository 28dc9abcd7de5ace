/*
 * Copies the activity and view from onPluginStart into the static fields of AdsManager, which the
 * ads code reads; a later start overwrites them. Native pause and resume do nothing here, and
 * onActivityResult returns false for every result.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.PluginLifecycleListener;

/**
 * Gives AdsManager the game's activity and the view that ads are put into.
 */
public class AdsManagerPlugin implements PluginLifecycleListener {

    @Override
    public void onPluginStart(Activity activity, ViewGroup viewGroup) {
        AdsManager.activity = activity;
        AdsManager.parentView = viewGroup;
    }

    @Override public void onPreNativePause() {}
    @Override public void onPreNativeResume() {}
    @Override public void onPostNativePause() {}
    @Override public void onPostNativeResume() {}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
