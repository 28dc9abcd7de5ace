/*
 * Match-list load result that carries only a Status. LoadMatchesImpl.toLoadMatchesResult builds
 * it, and getStatus returns the stored Status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class TurnBasedMultiplayerImpl$LoadMatchesImpl$1 implements TurnBasedMultiplayer.LoadMatchesResult {

    final TurnBasedMultiplayerImpl.LoadMatchesImpl impl;
    final Status status;

    TurnBasedMultiplayerImpl$LoadMatchesImpl$1(TurnBasedMultiplayerImpl.LoadMatchesImpl impl, Status status) {
        this.impl = impl;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    /**
     * Does nothing, because this result holds no match data to free.
     */
    @Override
    public void release() {
    }
}
