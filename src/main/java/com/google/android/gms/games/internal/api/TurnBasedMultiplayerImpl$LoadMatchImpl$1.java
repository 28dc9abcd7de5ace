/*
 * Single-match load result that carries only a Status. LoadMatchImpl.toLoadMatchResult builds it
 * for failures, the constructor stores the Status once, and getStatus returns it unchanged.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class TurnBasedMultiplayerImpl$LoadMatchImpl$1 implements TurnBasedMultiplayer.LoadMatchResult {

    final TurnBasedMultiplayerImpl.LoadMatchImpl impl;
    final Status status;

    TurnBasedMultiplayerImpl$LoadMatchImpl$1(TurnBasedMultiplayerImpl.LoadMatchImpl impl, Status status) {
        this.impl = impl;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }
}
