/*
 * Runnable that calls c() on whatever BillingClientImpl.F0 returns for its owner's b field.
 */
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzc;

public final class h0_2 implements Runnable {
    public final j0_2 a;

    public h0_2(j0_2 owner)
    {
        this.a = owner;
    }

    public void run() {
        j0_2 owner = a;
        try {
            BillingClientImpl.F0(owner.b).c();
        } catch (Throwable t) {
            zzc.zzo("BillingClient", "Exception calling onBillingServiceDisconnected.", t);
        }
    }
}
