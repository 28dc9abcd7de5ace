package com.solsatra.popupslib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.PluginLifecycleListener;

/**
 * The plug-in the launcher starts for the pop-ups: it gives the bridge the activity and a layout that
 * fills the launcher's, in which the pop-ups are shown.
 */
public class PopupslibPlugin implements PluginLifecycleListener {

    @Override
    public void onPluginStart(Activity activity, ViewGroup layout) {
        RelativeLayout popUpsLayout = new RelativeLayout(activity);
        layout.addView(popUpsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PopUpsBridgeClass.InitBridgeLibrary(activity, popUpsLayout);
    }

    @Override
    public void onPreNativeResume() {}

    @Override
    public void onPostNativeResume() {}

    @Override
    public void onPreNativePause() {}

    @Override
    public void onPostNativePause() {}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
