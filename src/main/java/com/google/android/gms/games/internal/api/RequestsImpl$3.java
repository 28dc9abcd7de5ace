/*
 * Call object for loading requests; it passes requestDirection, requestType and maxRequests to
 * client.a. Any int field left unset goes out as 0.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class RequestsImpl$3 extends RequestsImpl.LoadRequestsImpl {
    int requestDirection;
    int requestType;
    int maxRequests;

    @Override
    protected void a(GamesClientImpl client) {
        client.a(this, requestDirection, requestType, maxRequests);
    }
}
