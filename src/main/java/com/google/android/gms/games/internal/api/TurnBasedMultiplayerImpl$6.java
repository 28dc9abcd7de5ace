/*
 * Leave-match call passing itself and matchId to e. matchId must be assigned before execution.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class TurnBasedMultiplayerImpl$6 extends TurnBasedMultiplayerImpl.LeaveMatchImpl {

    String matchId;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.e(this, matchId);
    }
}
