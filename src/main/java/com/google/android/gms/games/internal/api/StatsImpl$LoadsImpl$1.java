/*
 * Player-stats result that carries only a Status. StatsImpl.LoadsImpl builds it for failures,
 * getStatus returns the stored Status, and release does nothing.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.stats.Stats;

class StatsImpl$LoadsImpl$1 implements Stats.LoadPlayerStatsResult {

    final StatsImpl.LoadsImpl impl;
    final Status status;

    StatsImpl$LoadsImpl$1(StatsImpl.LoadsImpl impl, Status status) {
        this.impl = impl;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    @Override
    public void release() {
    }
}
