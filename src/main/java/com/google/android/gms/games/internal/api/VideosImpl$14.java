/*
 * List-videos request that calls the client's c with itself, a null String and 0.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$14 extends VideosImpl.ListVideosImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.c(this, (String) null, 0);
    }
}
