/*
 * Initiate-match call whose doExecute passes itself and two null arguments to c.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class TurnBasedMultiplayerImpl$11 extends TurnBasedMultiplayerImpl.InitiateMatchImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.c(this, null, null);
    }
}
