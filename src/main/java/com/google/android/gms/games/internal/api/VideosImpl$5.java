/*
 * Capture-available request that sends itself and its int field a to the client's b method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$5 extends VideosImpl.CaptureAvailableImpl {
    /**
     * Defaults to 0 unless it is set before a runs.
     */
    int a;

    @Override
    protected void a(GamesClientImpl client) {
        client.b(this, this.a);
    }
}
