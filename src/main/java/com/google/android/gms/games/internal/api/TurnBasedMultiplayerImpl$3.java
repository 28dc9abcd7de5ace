/*
 * Initiate-match call passing itself and playerId to d. playerId stays null unless it is set
 * before execution.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class TurnBasedMultiplayerImpl$3 extends TurnBasedMultiplayerImpl.InitiateMatchImpl {

    String playerId;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.d(this, playerId);
    }
}
