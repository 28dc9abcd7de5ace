/*
 * Match-update call with no pending participant. It forwards matchId, matchData and results, in
 * that order, to a. All three fields start null until assigned.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.multiplayer.ParticipantResult;

class TurnBasedMultiplayerImpl$5 extends TurnBasedMultiplayerImpl.UpdateMatchImpl {

    String matchId;
    byte[] matchData;
    ParticipantResult[] results;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.a(this, matchId, matchData, results);
    }
}
