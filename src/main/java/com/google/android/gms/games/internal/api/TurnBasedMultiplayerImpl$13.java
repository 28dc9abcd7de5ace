/*
 * Match-list load call that passes itself, a null String, 0 and a null int array to a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.zzpm;

class TurnBasedMultiplayerImpl$13 extends TurnBasedMultiplayerImpl.LoadMatchesImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        // The casts pick the matching overload.
        impl.a((zzpm.zzb) this, (String) null, 0, (int[]) null);
    }
}
