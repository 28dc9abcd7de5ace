/*
 * The constructor builds the billing client through the PurchaseHelper with this object as its
 * listener, then registers this object for the store's purchases-changed broadcast. Every outcome,
 * whether a launch refused at once or a flow result arriving later, goes through onResult, which
 * replaces lastResult. Readers only ever see the latest outcome.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.solsatra.android.ANMP.GloftPOHM.iab.common.PurchaseHelper;

import java.util.List;

/**
 * The Google Play store transaction. A purchase flow's outcome becomes a GMPResult; it is a success only
 * when the store answers OK with a purchase whose signature SignatureVerifier accepts.
 */
class GooglePlayBillingTransaction extends IABTransaction
    implements PurchasesUpdatedListener
{
    private GMPResult lastResult;

    public GooglePlayBillingTransaction(PurchaseHelper paramPurchaseHelper)
    {
        super(paramPurchaseHelper);
        paramPurchaseHelper.start(this);
        // listen makes this transaction GMPHelper's callback on each call, but registers a new
        // receiver only when the application context differs from the last one.
        GMPHelper.getInstance().listen(paramPurchaseHelper.getActivity(), this);
    }

    public GMPResult getLastResult()
    {
        return this.lastResult;
    }

    public boolean purchaseItem(String paramString)
    {
        BillingResult localBillingResult = this.billingHelper.launchPurchase(paramString);
        if (localBillingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
        {
            onResult(localBillingResult.getResponseCode(), localBillingResult.getDebugMessage());
            return false;
        }
        return true;
    }

    public void onPurchasesUpdated(BillingResult paramBillingResult, List<Purchase> paramList)
    {
        int code = paramBillingResult.getResponseCode();
        String message = paramBillingResult.getDebugMessage();
        if (code == BillingClient.BillingResponseCode.OK)
        {
            // An OK answer starts as an error and becomes OK only if a purchase verifies, so an
            // empty or null list stays an error. When several purchases verify, the last one's
            // JSON becomes the message.
            code = BillingClient.BillingResponseCode.ERROR;
            message = "no purchase with a verified signature";
            if (paramList != null)
                for (Purchase localPurchase : paramList)
                    if (SignatureVerifier.verifyPurchase(localPurchase.getOriginalJson(), localPurchase.getSignature()) != null)
                    {
                        code = BillingClient.BillingResponseCode.OK;
                        message = localPurchase.getOriginalJson();
                    }
        }
        onResult(code, message);
    }

    public void onResult(int paramInt, String paramString)
    {
        this.lastResult = new GMPResult(paramInt, paramString);
        Log.i("InAppBilling", this.lastResult.toString());
    }
}
