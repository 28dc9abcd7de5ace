/*
 * Keeps the activity given by the plugin host in a static field and initialises InAppBilling with
 * it on start. Each later host hook looks up InAppBilling's current transaction and, when there is
 * one, calls the matching notify method. With no transaction the hooks do nothing and
 * onActivityResult returns false.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.PluginLifecycleListener;

/**
 * Forwards the same pause, resume and activity-result hooks as IAP. Here they are driven by
 * plugin host calls instead of activity lifecycle callbacks.
 */
public class InAppBillingPlugin
    implements PluginLifecycleListener
{
    /**
     * Static and set only in onPluginStart, so it is null until the plugin has started and holds
     * the most recent activity after that.
     */
    private static Activity activityContext;

    public static Activity getActivityContext()
    {
        return activityContext;
    }

    public boolean onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
        if (localIABTransaction != null)
            return localIABTransaction.notifyActivityResult(paramInt1, paramInt2, paramIntent);
        return false;
    }

    public void onPluginStart(Activity paramActivity, ViewGroup paramViewGroup)
    {
        activityContext = paramActivity;
        InAppBilling.init(paramActivity);
    }

    public void onPostNativePause()
    {
        IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
        if (localIABTransaction != null)
            localIABTransaction.notifyPostNativePause();
    }

    public void onPostNativeResume()
    {
        IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
        if (localIABTransaction != null)
            localIABTransaction.notifyPostNativeResume();
    }

    public void onPreNativePause()
    {
        IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
        if (localIABTransaction != null)
            localIABTransaction.notifyPreNativePause();
    }

    public void onPreNativeResume()
    {
        IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
        if (localIABTransaction != null)
            localIABTransaction.notifyPreNativeResume();
    }
}
