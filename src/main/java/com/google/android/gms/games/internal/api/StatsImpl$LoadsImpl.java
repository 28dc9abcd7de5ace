/*
 * Abstract call type for loading player stats: b(Status) forwards to a(Status), which builds a
 * StatsImpl$LoadsImpl$1 from this call and the status and returns it as a
 * Stats$LoadPlayerStatsResult.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.stats.Stats$LoadPlayerStatsResult;

abstract class StatsImpl$LoadsImpl extends Games$BaseGamesApiMethodImpl {
    public Stats$LoadPlayerStatsResult a(Status status) {
        return new StatsImpl$LoadsImpl$1(this, status);
    }

    @Override
    public Result b(Status status) {
        // Returns the same object a(status) builds, typed as the generic Result.
        return a(status);
    }

    protected StatsImpl$LoadsImpl() {
        // Hands null to the superclass constructor.
        super(null);
    }
}
