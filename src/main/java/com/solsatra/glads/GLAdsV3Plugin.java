/*
 * Connects the plugin lifecycle to GLAdsV3: plugin start passes the host Activity and ViewGroup to
 * GLAdsV3.Initialize, and activity results are forwarded with the handled flag returned. The four
 * native pause and resume hooks do nothing.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.PluginLifecycleListener;

public class GLAdsV3Plugin implements PluginLifecycleListener {

    @Override
    public void onPluginStart(Activity activity, ViewGroup viewGroup) {
        GLAdsV3.Initialize(activity, viewGroup);
    }

    @Override public void onPreNativePause() {}
    @Override public void onPreNativeResume() {}
    @Override public void onPostNativePause() {}
    @Override public void onPostNativeResume() {}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return GLAdsV3.onActivityResult(requestCode, resultCode, data);
    }
}
