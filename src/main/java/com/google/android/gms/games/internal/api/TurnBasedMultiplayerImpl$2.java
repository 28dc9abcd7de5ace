/*
 * Initiate-match call passing itself and playerId to c. playerId stays null unless it is set
 * before execution.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class TurnBasedMultiplayerImpl$2 extends TurnBasedMultiplayerImpl.InitiateMatchImpl {

    String playerId;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.c(this, playerId);
    }
}
