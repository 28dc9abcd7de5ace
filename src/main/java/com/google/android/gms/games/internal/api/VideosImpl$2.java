/*
 * Capture-state request whose a step passes only itself to the client's e method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$2 extends VideosImpl.CaptureStateImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.e(this);
    }
}
