/*
 * Player-loading call that passes itself, null and false to f when executed.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SocialImpl$9 extends PlayersImpl.LoadPlayersImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.f(this, null, false);
    }
}
