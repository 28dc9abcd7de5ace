/*
 * Streaming-metadata request whose a step passes only itself to the client's g method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$11 extends VideosImpl.CaptureStreamingMetadataImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.g(this);
    }
}
