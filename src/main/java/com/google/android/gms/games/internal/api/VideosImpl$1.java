/*
 * Capture-capabilities request whose a step passes only itself to the client's d method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$1 extends VideosImpl.CaptureCapabilitiesImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.d(this);
    }
}
