/*
 * Ties the AR session to the launcher's lifecycle. The session is paused before the activity's own
 * onPause and resumed after its onResume, so it runs only while the activity is resumed. Plug-in
 * start and activity results are ignored.
 */
package com.solsatra.augmentedreality;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.PluginLifecycleListener;

/**
 * Hands the launcher's pause and resume to the AR session (AugmentedReality.onPause / onResume).
 */
public class AugmentedRealityPlugin implements PluginLifecycleListener {

    @Override public void onPluginStart(Activity activity, ViewGroup layout) {}

    @Override public void onPreNativeResume() {}

    @Override
    public void onPostNativeResume() {
        AugmentedReality.onResume();
    }

    @Override
    public void onPreNativePause() {
        AugmentedReality.onPause();
    }

    @Override public void onPostNativePause() {}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
