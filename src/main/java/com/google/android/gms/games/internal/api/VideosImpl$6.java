/*
 * Status request whose a step passes only itself to the client's j method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;

class VideosImpl$6 extends Games.StatusImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.j(this);
    }
}
