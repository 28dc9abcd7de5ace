/*
 * Player-loading call whose doExecute passes itself and a null argument to s.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SocialImpl$8 extends PlayersImpl.LoadPlayersImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.s(this, null);
    }
}
