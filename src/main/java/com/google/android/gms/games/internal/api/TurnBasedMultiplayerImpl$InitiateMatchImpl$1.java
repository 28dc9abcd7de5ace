/*
 * Initiate-match result that carries only a Status and no match.
 * InitiateMatchImpl.toInitiateMatchResult builds it, the constructor stores the Status once, and
 * getStatus returns it unchanged.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class TurnBasedMultiplayerImpl$InitiateMatchImpl$1 implements TurnBasedMultiplayer.InitiateMatchResult {

    final TurnBasedMultiplayerImpl.InitiateMatchImpl impl;
    final Status status;

    TurnBasedMultiplayerImpl$InitiateMatchImpl$1(TurnBasedMultiplayerImpl.InitiateMatchImpl impl, Status status) {
        this.impl = impl;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }
}
