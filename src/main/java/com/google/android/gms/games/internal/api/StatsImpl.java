/*
 * Holds the abstract base for player-stats load calls. A subclass such as StatsImpl$1 supplies
 * doExecute, and the base maps a failure Status to a Status-only result.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.stats.Stats;

public final class StatsImpl implements Stats {

    static abstract class LoadsImpl extends Games.BaseGamesApiMethodImpl<Stats.LoadPlayerStatsResult> {

        /**
         * Failure path: delegates to toLoadPlayerStatsResult, giving a result with the Status and
         * no stats.
         */
        @Override
        public Stats.LoadPlayerStatsResult createFailedResult(Status status) {
            return toLoadPlayerStatsResult(status);
        }

        public Stats.LoadPlayerStatsResult toLoadPlayerStatsResult(final Status status) {
            return new StatsImpl$LoadsImpl$1(this, status);
        }

        protected LoadsImpl() {
            super(null);
        }

    }

}
