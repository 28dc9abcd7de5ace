package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.app.Activity;
import android.util.Log;

import com.solsatra.android.ANMP.GloftPOHM.iab.common.PurchaseHelper;

/**
 * The one billing state of the game: the activity it was started with and the current store
 * transaction. IAP and InAppBillingPlugin both start it; the native engine holds the string
 * table and the store key.
 */
public class InAppBilling
{
    private static InAppBilling instance;
    private Activity activity;
    private IABTransaction currentTransaction;

    public static synchronized InAppBilling getInstance()
    {
        if (instance == null)
            instance = new InAppBilling();
        return instance;
    }

    /**
     * A second call with the same activity keeps the current transaction, so IAP and InAppBillingPlugin
     * may both start billing.
     */
    public static void init(Activity paramActivity)
    {
        InAppBilling localInAppBilling = getInstance();
        if ((localInAppBilling.activity == paramActivity) && (localInAppBilling.currentTransaction != null))
            return;
        localInAppBilling.activity = paramActivity;
        localInAppBilling.currentTransaction = new GooglePlayBillingTransaction(new PurchaseHelper(paramActivity));
        Log.i("InAppBilling", "billing started for " + paramActivity.getClass().getSimpleName());
    }

    public Activity getActivity()
    {
        return this.activity;
    }

    public IABTransaction getCurrentTransaction()
    {
        return this.currentTransaction;
    }

    /** The game's string table, held by the native engine. */
    public static native String getStringConstant(int paramInt1, int paramInt2);

    /** The store key, held by the native engine. */
    public static native String gk();
}
