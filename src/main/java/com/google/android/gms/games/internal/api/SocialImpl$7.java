/*
 * Player-loading call passing itself, 0, true and false to e; only the first flag differs from
 * SocialImpl$6.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SocialImpl$7 extends PlayersImpl.LoadPlayersImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.e(this, 0, true, false);
    }
}
