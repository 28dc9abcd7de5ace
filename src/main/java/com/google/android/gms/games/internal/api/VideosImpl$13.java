/*
 * Status request that calls the client's a with itself and two nulls. The casts on this and on the
 * nulls choose which overload of a is called.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.video.VideoConfiguration;

class VideosImpl$13 extends Games.StatusImpl {
    @Override
    protected void a(GamesClientImpl client) {
        client.a((Games.BaseGamesApiMethodImpl) this, (String) null, (VideoConfiguration) null);
    }
}
