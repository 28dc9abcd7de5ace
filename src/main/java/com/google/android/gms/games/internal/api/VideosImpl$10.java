/*
 * Capture-stop request whose a step passes only itself to the client's l method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$10 extends VideosImpl.CaptureStopImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.l(this);
    }
}
