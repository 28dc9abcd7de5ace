/*
 * Leave-match call that also names a pending participant. It passes matchId and then
 * pendingParticipantId to a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class TurnBasedMultiplayerImpl$7 extends TurnBasedMultiplayerImpl.LeaveMatchImpl {

    String matchId;
    String pendingParticipantId;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.a(this, matchId, pendingParticipantId);
    }
}
