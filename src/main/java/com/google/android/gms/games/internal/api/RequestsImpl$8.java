/*
 * Call object yielding a request-summaries result; it passes itself, null and 0 to client.g.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class RequestsImpl$8 extends RequestsImpl.LoadRequestSummariesImpl {

    @Override
    protected void a(GamesClientImpl client) {
        client.g(this, null, 0);
    }
}
