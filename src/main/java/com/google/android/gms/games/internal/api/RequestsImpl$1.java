/*
 * Call object for updating requests; it forwards itself and the requestIds array, unchanged, to
 * client.b.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class RequestsImpl$1 extends RequestsImpl.UpdateRequestsImpl {
    String[] requestIds;

    @Override
    protected void a(GamesClientImpl client) {
        client.b(this, requestIds);
    }
}
