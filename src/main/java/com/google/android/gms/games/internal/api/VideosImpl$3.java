/*
 * Streaming-availability request whose a step passes only itself to the client's f method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$3 extends VideosImpl.CaptureStreamingAvailabilityImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.f(this);
    }
}
