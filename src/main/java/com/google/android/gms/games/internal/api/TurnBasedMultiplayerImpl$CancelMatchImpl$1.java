/*
 * Cancel-match result that carries only a Status. CancelMatchImpl.toCancelMatchResult builds it
 * for failures, the constructor stores the Status once, and getStatus returns it unchanged.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class TurnBasedMultiplayerImpl$CancelMatchImpl$1 implements TurnBasedMultiplayer.CancelMatchResult {

    final TurnBasedMultiplayerImpl.CancelMatchImpl impl;
    final Status status;

    TurnBasedMultiplayerImpl$CancelMatchImpl$1(TurnBasedMultiplayerImpl.CancelMatchImpl impl, Status status) {
        this.impl = impl;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }
}
