/*
 * List-videos request whose a step passes only itself to the client's k method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$7 extends VideosImpl.ListVideosImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.k(this);
    }
}
