/*
 * Match-update result that carries only a Status. UpdateMatchImpl.toUpdateMatchResult builds it
 * for failures, the constructor stores the Status once, and getStatus returns it unchanged.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class TurnBasedMultiplayerImpl$UpdateMatchImpl$1 implements TurnBasedMultiplayer.UpdateMatchResult {

    final TurnBasedMultiplayerImpl.UpdateMatchImpl impl;
    final Status status;

    TurnBasedMultiplayerImpl$UpdateMatchImpl$1(TurnBasedMultiplayerImpl.UpdateMatchImpl impl, Status status) {
        this.impl = impl;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }
}
