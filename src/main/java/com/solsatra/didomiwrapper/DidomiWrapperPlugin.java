/*
 * Connects the consent wrapper to the host's plugin lifecycle: on plugin start it passes the
 * activity to DidomiWrapper.Initialize, and every other lifecycle callback does nothing.
 */
package com.solsatra.didomiwrapper;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.PluginLifecycleListener;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public class DidomiWrapperPlugin implements PluginLifecycleListener {
    public DidomiWrapperPlugin(){}

    @Override
    public void onPluginStart(Activity activity, ViewGroup viewGroup) {
        DidomiWrapper.Initialize(activity);
    }

    @Override
    public void onPreNativePause() {}

    @Override
    public void onPreNativeResume() {}

    @Override
    public void onPostNativePause() {}

    @Override
    public void onPostNativeResume() {}

    /**
     * Always returns false, so this plugin never claims an activity result; i, i1 and the intent
     * are ignored.
     */
    @Override
    public boolean onActivityResult(int i, int i1, Intent intent) {
        return false;
    }
}
