/*
 * Wraps one BillingClient for the activity given at construction. start must run before
 * launchPurchase or queryPurchases, which use the client field and throw a NullPointerException
 * while it is null. Calling start again builds a new client and replaces the field.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab.common;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Holds the store's billing client for one activity: connects it and launches its purchase flows. The
 * outcome of each flow goes to the listener given to start.
 */
public class PurchaseHelper
{
    private final Activity activity;
    private BillingClient billingClient;

    public PurchaseHelper(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public Activity getActivity()
    {
        return this.activity;
    }

    public void start(PurchasesUpdatedListener paramPurchasesUpdatedListener)
    {
        this.billingClient = BillingClient.newBuilder(this.activity).setListener(paramPurchasesUpdatedListener).enablePendingPurchases().build();
        // The setup result and any disconnect are only logged. Nothing here waits for setup or
        // reconnects, so callers cannot tell from this class whether the client is ready.
        this.billingClient.startConnection(new BillingClientStateListener()
        {
            public void onBillingSetupFinished(BillingResult paramBillingResult)
            {
                Log.i("InAppBilling", "billing setup finished, response " + paramBillingResult.getResponseCode());
            }

            public void onBillingServiceDisconnected()
            {
                Log.w("InAppBilling", "billing service disconnected");
            }
        });
    }

    public BillingResult launchPurchase(String paramString)
    {
        return this.billingClient.launchBillingFlow(this.activity, BillingFlowParams.newBuilder().setSku(paramString).build());
    }

    public void queryPurchases(PurchasesResponseListener paramPurchasesResponseListener)
    {
        // Only one-time products ("inapp") are queried; subscriptions are not included.
        this.billingClient.queryPurchasesAsync("inapp", paramPurchasesResponseListener);
    }
}
