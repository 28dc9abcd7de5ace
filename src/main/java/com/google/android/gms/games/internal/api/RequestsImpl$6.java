/*
 * Call object for updating requests with no fields. Its null arguments are cast to zzpm.zzb,
 * String and String[] to fix which overload of client.a is chosen.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.zzpm;

class RequestsImpl$6 extends RequestsImpl.UpdateRequestsImpl {

    @Override
    protected void a(GamesClientImpl client) {
        client.a((zzpm.zzb) this, (String) null, (String) null, (String[]) null);
    }
}
