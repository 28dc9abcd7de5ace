/*
 * Passes the host activity to OLPJNIUtils.SetActivity when the plugin starts, while the four
 * native resume and pause callbacks do nothing.
 */
package com.solsatra.olplatform;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.PluginLifecycleListener;

public class OnlineLibsPlatformPlugin implements PluginLifecycleListener
{
    @Override
    public void onPluginStart(Activity activity, ViewGroup framelayout)
    {
        OLPJNIUtils.SetActivity(activity); 
    }

    @Override
    public void onPreNativeResume()
    {
    }

    @Override
    public void onPostNativeResume()
    {
    }

    @Override
    public void onPreNativePause()
    {
    }

    @Override
    public void onPostNativePause()
    {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every request and result code gets false, and the intent is never read.
        return false;
    }
}
