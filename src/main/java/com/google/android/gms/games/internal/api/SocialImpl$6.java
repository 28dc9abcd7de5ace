/*
 * Player-loading call that passes itself, 0, false and false to e when executed.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SocialImpl$6 extends PlayersImpl.LoadPlayersImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.e(this, 0, false, false);
    }
}
