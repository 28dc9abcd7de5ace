/*
 * Call object for sending a request with no fields; client.a receives only nulls and zeros besides
 * the call itself.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class RequestsImpl$4 extends RequestsImpl.SendRequestImpl {

    @Override
    protected void a(GamesClientImpl client) {
        client.a(this, null, null, 0, null, 0);
    }
}
