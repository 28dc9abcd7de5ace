/*
 * Wraps a zzbf so that a Callable can apply the static zzbf.zza to it; call always returns null.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class k0_2 implements Callable {
    public final zzbf a;

    public k0_2(zzbf manager)
    {
        this.a = manager;
    }

    public Object call() {
        zzbf.zza(this.a);
        return null;
    }
}
