/*
 * Runnable that passes its stored BillingResult to b() on whatever BillingClientImpl.F0 returns
 * for its owner's b field.
 */
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzc;

public final class i0_2 implements Runnable {
    public final j0_2 a;
    public final BillingResult b;

    public i0_2(j0_2 owner, BillingResult billingResult)
    {
        this.a = owner;
        this.b = billingResult;
    }

    public void run() {
        j0_2 owner = a;
        BillingResult result_ = b;
        try {
            BillingClientImpl.F0(owner.b).b(result_);
        } catch (Throwable t) {
            zzc.zzo("BillingClient", "Exception calling onBillingSetupFinished.", t);
        }
    }
}
