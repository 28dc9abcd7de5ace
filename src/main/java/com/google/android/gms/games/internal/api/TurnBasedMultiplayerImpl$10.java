/*
 * Single-match load call that passes itself and matchId to g. matchId stays null unless it is
 * assigned.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class TurnBasedMultiplayerImpl$10 extends TurnBasedMultiplayerImpl.LoadMatchImpl {

    String matchId;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.g(this, matchId);
    }
}
