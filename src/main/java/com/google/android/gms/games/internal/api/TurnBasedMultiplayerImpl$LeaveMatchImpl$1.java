/*
 * Leave-match result that carries only a Status. LeaveMatchImpl.toLeaveMatchResult builds it for
 * failures, the constructor stores the Status once, and getStatus returns it unchanged.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class TurnBasedMultiplayerImpl$LeaveMatchImpl$1 implements TurnBasedMultiplayer.LeaveMatchResult {

    final TurnBasedMultiplayerImpl.LeaveMatchImpl impl;
    final Status status;

    TurnBasedMultiplayerImpl$LeaveMatchImpl$1(TurnBasedMultiplayerImpl.LeaveMatchImpl impl, Status status) {
        this.impl = impl;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }
}
