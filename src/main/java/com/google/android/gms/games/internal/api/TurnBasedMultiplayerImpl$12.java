/*
 * Initiate-match call whose doExecute passes itself and two null arguments to d.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class TurnBasedMultiplayerImpl$12 extends TurnBasedMultiplayerImpl.InitiateMatchImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.d(this, null, null);
    }
}
