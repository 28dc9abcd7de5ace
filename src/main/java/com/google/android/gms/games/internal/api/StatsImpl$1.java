/*
 * Player-stats load call whose doExecute forwards itself and forceReload to e.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class StatsImpl$1 extends StatsImpl.LoadsImpl {

    /**
     * False unless assigned before the call executes.
     */
    boolean forceReload;

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.e(this, forceReload);
    }
}
