/*
 * Stand-in for Play Games Services v2 (not on Maven Central): the signed-in player's events (see PlayGames).
 * loadByIds leaves unknown ids out.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

public class EventsClient {
    public Task<AnnotatedData<EventBuffer>> load(boolean forceReload) {
        return PlayGames.answer(player -> new AnnotatedData<>(
                new EventBuffer(PlayGames.events(player, PlayGames.eventIds()))));
    }

    public Task<AnnotatedData<EventBuffer>> loadByIds(boolean forceReload, String... eventIds) {
        return PlayGames.answer(player -> new AnnotatedData<>(
                new EventBuffer(PlayGames.events(player, Arrays.asList(eventIds)))));
    }

    public void increment(String eventId, int incrementAmount) {
        PlayGames.Player player = PlayGames.signedInNow();
        if (PlayGames.hasEvent(eventId)) {
            player.eventValues.merge(eventId, (long) incrementAmount, Long::sum);
        }
    }
}
