package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Google Play billing helpers: the text for a store response code, and the store's broadcast that
 * purchases changed.
 */
public class GMPUtils
{
    private static final String[] RESPONSE_DESCRIPTIONS = {
        "OK", "User cancelled", "Service unavailable", "Billing unavailable", "Item unavailable",
        "Developer error", "Error", "Item already owned", "Item not owned"
    };
    private static GMPUtils instance;

    public static synchronized GMPUtils getInstance()
    {
        if (instance == null)
            instance = new GMPUtils();
        return instance;
    }

    public String getResponseDescription(int paramInt)
    {
        if (paramInt == -1)
            return "Service disconnected";
        if ((paramInt >= 0) && (paramInt < RESPONSE_DESCRIPTIONS.length))
            return RESPONSE_DESCRIPTIONS[paramInt];
        return "Unknown response " + paramInt;
    }

    /**
     * Asks the store, on the activity's thread, for the purchases owned now and hands them to the
     * callback; nothing is handed on when none is owned.
     */
    public void handleBroadcast(Activity paramActivity, final PurchasesUpdatedListener paramPurchasesUpdatedListener)
    {
        final IABTransaction localIABTransaction = InAppBilling.getInstance().getCurrentTransaction();
        if ((paramActivity == null) || (paramPurchasesUpdatedListener == null) || (localIABTransaction == null))
            return;
        paramActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                localIABTransaction.billingHelper.queryPurchases(new PurchasesResponseListener()
                {
                    public void onQueryPurchasesResponse(BillingResult paramBillingResult, List<Purchase> paramList)
                    {
                        if (!paramList.isEmpty())
                            paramPurchasesUpdatedListener.onPurchasesUpdated(paramBillingResult, paramList);
                    }
                });
            }
        });
    }
}
