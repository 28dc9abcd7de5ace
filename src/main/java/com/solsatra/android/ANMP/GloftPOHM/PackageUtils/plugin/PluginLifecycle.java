/*
 * Declares the callbacks an implementing class must supply: a start hook that receives an activity
 * and a layout, a boolean activity-result handler, and paired pre- and post-native pause and
 * resume hooks.
 */
package com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public abstract interface PluginLifecycle
{
    /**
     * The interface only fixes the boolean return type; what true or false means is left to the
     * implementations and their callers.
     */
    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onPluginStart(Activity activity, ViewGroup layout);
    public abstract void onPostNativePause();
    public abstract void onPostNativeResume();
    public abstract void onPreNativePause();
    public abstract void onPreNativeResume();
}
