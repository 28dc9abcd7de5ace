/* Stand-in for Play Games Services v2 (not on Maven Central): the signed-in player's stats (see PlayGames). */
package com.google.android.gms.games;

import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.tasks.Task;

public class PlayerStatsClient {
    public Task<AnnotatedData<PlayerStats>> loadPlayerStats(boolean forceReload) {
        return PlayGames.answer(player -> new AnnotatedData<>(player.stats));
    }
}
