/*
 * Match-creation call that passes itself and matchConfig to a. matchConfig is null until it is
 * assigned before execution.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;

class TurnBasedMultiplayerImpl$1 extends TurnBasedMultiplayerImpl.InitiateMatchImpl {

    TurnBasedMatchConfig matchConfig;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.a(this, matchConfig);
    }
}
