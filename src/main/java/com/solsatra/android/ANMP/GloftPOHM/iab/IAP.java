/*
 * Static entry point that starts in-app billing for an activity and relays that activity's
 * lifecycle to the current billing transaction. init calls InAppBilling.init, then registers
 * application-wide lifecycle callbacks. These act only when the event's activity is the one passed
 * to init, and they map pre-pause, pause, pre-resume and resume to the transaction's four notify
 * hooks. Activity results do not arrive through these callbacks, so the host activity must forward
 * them to onActivityResult. When there is no current transaction, every hook does nothing.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class IAP
{
    private IAP()
    {
    }

    public static void init(Activity paramActivity)
    {
        // A weak reference keeps the registered callback, which lives as long as the application,
        // from holding on to the activity after it is destroyed.
        final WeakReference activityRef = new WeakReference(paramActivity);
        InAppBilling.init(paramActivity);
        // Each call registers another callback, so calling init twice forwards every event twice.
        paramActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            public void onActivityCreated(Activity paramActivity, Bundle paramBundle)
            {
            }

            public void onActivityDestroyed(Activity paramActivity)
            {
            }

            public void onActivityPaused(Activity paramActivity)
            {
                if (activityRef.get() == paramActivity)
                {
                    IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
                    if (localIABTransaction != null)
                        localIABTransaction.notifyPostNativePause();
                }
            }

            // The platform calls the pre-pause and pre-resume callbacks only from API level 29 on,
            // so on older devices the pre hooks are never sent.
            public void onActivityPrePaused(Activity paramActivity)
            {
                if (activityRef.get() == paramActivity)
                {
                    IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
                    if (localIABTransaction != null)
                        localIABTransaction.notifyPreNativePause();
                }
            }

            public void onActivityPreResumed(Activity paramActivity)
            {
                if (activityRef.get() == paramActivity)
                {
                    IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
                    if (localIABTransaction != null)
                        localIABTransaction.notifyPreNativeResume();
                }
            }

            public void onActivityResumed(Activity paramActivity)
            {
                if (activityRef.get() == paramActivity)
                {
                    IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
                    if (localIABTransaction != null)
                        localIABTransaction.notifyPostNativeResume();
                }
            }

            public void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle)
            {
            }

            public void onActivityStarted(Activity paramActivity)
            {
            }

            public void onActivityStopped(Activity paramActivity)
            {
            }
        });
    }

    /**
     * The transaction's boolean result is discarded here.
     */
    public static void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
        if (localIABTransaction != null)
            localIABTransaction.notifyActivityResult(paramInt1, paramInt2, paramIntent);
    }
}
