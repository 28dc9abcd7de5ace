/*
 * Adapts zzav to zzp by forwarding each int passed to zza straight to the wrapped delegate's zzb.
 */
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzav;
import com.google.android.gms.internal.play_billing.zzp;

final class g1_2 extends zzav {
    private final zzp a;

    @Override
    public final void zza(int value)
    {
        this.a.zzb(value);
    }

    g1_2(zzp delegate) {
        this.a = delegate;
    }
}
