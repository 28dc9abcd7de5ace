/*
 * Match-update call that forwards matchId, matchData, pendingParticipantId and results to a. In
 * that call pendingParticipantId comes before results, unlike the field order. All four fields
 * start null.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.multiplayer.ParticipantResult;

class TurnBasedMultiplayerImpl$4 extends TurnBasedMultiplayerImpl.UpdateMatchImpl {

    String matchId;
    byte[] matchData;
    ParticipantResult[] results;
    String pendingParticipantId;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.a(this, matchId, matchData, pendingParticipantId, results);
    }
}
