/*
 * Cancel-match call passing itself and matchId to f. matchId stays null until it is assigned.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class TurnBasedMultiplayerImpl$8 extends TurnBasedMultiplayerImpl.CancelMatchImpl {

    String matchId;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.f(this, matchId);
    }
}
