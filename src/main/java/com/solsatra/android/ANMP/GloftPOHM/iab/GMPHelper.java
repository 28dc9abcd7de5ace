package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Listens, once for the app, for the store's broadcast that purchases changed outside a purchase flow;
 * DecodeLock then hands the owned purchases to callback, the current store transaction.
 */
public class GMPHelper
{
    static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    private static GMPHelper instance;
    public PurchasesUpdatedListener callback;
    private boolean broadcastReceived;
    private Context receiverContext;

    public static synchronized GMPHelper getInstance()
    {
        if (instance == null)
            instance = new GMPHelper();
        return instance;
    }

    public void setBroadcastReceived(boolean paramBoolean)
    {
        this.broadcastReceived = paramBoolean;
    }

    public void listen(Context paramContext, PurchasesUpdatedListener paramPurchasesUpdatedListener)
    {
        this.callback = paramPurchasesUpdatedListener;
        if (this.receiverContext != paramContext.getApplicationContext())
        {
            this.receiverContext = paramContext.getApplicationContext();
            ContextCompat.registerReceiver(this.receiverContext, new CallbackReceiver(new DecodeLock()), new IntentFilter(PURCHASES_UPDATED), ContextCompat.RECEIVER_EXPORTED);
        }
    }
}
