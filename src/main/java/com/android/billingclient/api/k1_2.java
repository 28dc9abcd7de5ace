/*
 * Declares callbacks that take zzhx, zzib, zzij, zzjo or zzjs events, some with a response code, a
 * millisecond timestamp and a boolean flag. Initializing the interface runs begin$, which passes
 * three action strings, each paired with a zzil value, to zzbw.zzc.
 */
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzij;
import com.google.android.gms.internal.play_billing.zzil;
import com.google.android.gms.internal.play_billing.zzjo;
import com.google.android.gms.internal.play_billing.zzjs;

interface k1_2 {
    /**
     * a is always 0, but its initializer is not a constant expression, so reading it triggers
     * interface initialization.
     */
    int a = begin$a();

    /**
     * Static field initializers run once, during interface initialization, so the zzbw.zzc call
     * finishes before any read of these fields returns.
     */
    boolean begin$ = begin$();

    static int begin$a() {
        return 0;
    }

    static boolean begin$() {
        zzbw.zzc(
                "com.android.vending.billing.PURCHASES_UPDATED", zzil.PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", zzil.LOCAL_PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.ALTERNATIVE_BILLING", zzil.ALTERNATIVE_BILLING_ACTION);
        return true;
    }

    void j(zzjs event);

    void a(zzhx event, int responseCode, long timestampMillis, boolean isRegistered);

    void d(zzhx event, int responseCode, long timestampMillis);

    void h(zzib event, long timestampMillis, boolean isRegistered);

    void k(zzhx event, int responseCode);

    void g(zzjo event);

    void e(zzij event);

    void b(zzhx event);

    void f(zzib event, int responseCode);

    void c(zzhx event, long timestampMillis, boolean isRegistered);

    void i(zzib event);
}
