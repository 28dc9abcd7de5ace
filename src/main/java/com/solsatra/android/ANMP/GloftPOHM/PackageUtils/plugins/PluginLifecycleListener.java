/*
 * Declares plugin callbacks: start with an activity and layout, hooks around native resume and
 * pause, and activity result handling.
 */
package com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface PluginLifecycleListener {
    void onPluginStart(Activity activity, ViewGroup layout);

    void onPreNativeResume();
    void onPostNativeResume();
    void onPreNativePause();
    void onPostNativePause();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
