/*
 * Call object for loading requests with no fields; it passes two nulls and three zeros to
 * client.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class RequestsImpl$7 extends RequestsImpl.LoadRequestsImpl {

    @Override
    protected void a(GamesClientImpl client) {
        client.a(this, null, null, 0, 0, 0);
    }
}
