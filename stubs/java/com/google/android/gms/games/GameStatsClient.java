/*
 * Stand-in for Play Games Services v2 (not on Maven Central): records the signed-in player's game events
 * (b one, c a list) and uploads the recorded ones (a); see PlayGames.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.playergameevent.PlayerGameEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameStatsClient {
    public void a() {
        PlayGames.Player player = PlayGames.signedInNow();
        player.uploaded.addAll(player.pending);
        player.pending.clear();
    }

    public void b(PlayerGameEvent event) {
        c(Collections.singletonList(event));
    }

    public void c(List<PlayerGameEvent> events) {
        PlayGames.Player player = PlayGames.signedInNow();
        player.recordCalls.add(new ArrayList<>(events));
        player.pending.addAll(events);
    }
}
