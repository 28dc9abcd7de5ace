/*
 * Match-list load call whose doExecute passes count before matchStatuses to a. count defaults to 0
 * and matchStatuses to null.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class TurnBasedMultiplayerImpl$9 extends TurnBasedMultiplayerImpl.LoadMatchesImpl {

    int[] matchStatuses;
    int count;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.a(this, count, matchStatuses);
    }
}
