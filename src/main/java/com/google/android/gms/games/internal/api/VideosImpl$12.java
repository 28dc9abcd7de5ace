/*
 * Streaming-URL request whose a step passes only itself to the client's h method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$12 extends VideosImpl.CaptureStreamingUrlImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.h(this);
    }
}
