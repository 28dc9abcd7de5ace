/*
 * Stand-in for Play Games Services v2 (not on Maven Central): the game's events, and for each player the events'
 * values, the stats and the recorded player game events; the clients answer from them for the signed-in player.
 * A test's own calls set who is signed in (none: calls fail with SIGN_IN_REQUIRED, 4), the game's events, a
 * player's stats, and a failure for the n-th call from now (failCall).
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.playergameevent.PlayerGameEvent;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayGames {
    /** What the service keeps for one player. */
    public static final class Player {
        final Map<String, Long> eventValues = new HashMap<>();
        public PlayerStats stats;
        /** The events handed to each record call, in order. */
        public final List<List<PlayerGameEvent>> recordCalls = new ArrayList<>();
        public final List<PlayerGameEvent> pending = new ArrayList<>();
        public final List<PlayerGameEvent> uploaded = new ArrayList<>();
    }

    public static String signedInPlayerId;

    private static final Map<String, Event> events = new LinkedHashMap<>();
    private static final Map<String, Player> players = new HashMap<>();
    private static Exception failure;
    private static int callsUntilFailure;

    private PlayGames() {
    }

    public static EventsClient getEventsClient(Activity activity) {
        return new EventsClient();
    }

    public static GameStatsClient getGameStatsClient(Activity activity) {
        return new GameStatsClient();
    }

    public static PlayerStatsClient getPlayerStatsClient(Activity activity) {
        return new PlayerStatsClient();
    }

    /** Adds an event to the game (as its console would), at value 0 for every player. */
    public static void defineEvent(String id, String name, String description, boolean visible) {
        events.put(id, new Event(id, name, description, 0, visible));
    }

    public static Player player(String id) {
        return players.computeIfAbsent(id, k -> new Player());
    }

    /** The n-th call from now (1: the next) fails with this exception. */
    public static void failCall(int n, Exception exception) {
        failure = exception;
        callsUntilFailure = n;
    }

    public static void reset() {
        signedInPlayerId = null;
        events.clear();
        players.clear();
        failure = null;
    }

    /** The signed-in player, or the failure this call meets. */
    static Player signedIn() throws Exception {
        if (failure != null && --callsUntilFailure == 0) {
            Exception e = failure;
            failure = null;
            throw e;
        }
        if (signedInPlayerId == null) {
            throw new ApiException(new Status(4, "SIGN_IN_REQUIRED"));
        }
        return player(signedInPlayerId);
    }

    /** For calls that return nothing: the failure is thrown unchecked. */
    static Player signedInNow() {
        try {
            return signedIn();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> Task<T> answer(Answer<T> answer) {
        try {
            return Tasks.forResult(answer.from(signedIn()));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    interface Answer<T> {
        T from(Player player);
    }

    static List<Event> events(Player player, List<String> ids) {
        List<Event> result = new ArrayList<>();
        for (String id : ids) {
            Event event = events.get(id);
            if (event != null) {
                result.add(new Event(id, event.getName(), event.getDescription(),
                        player.eventValues.getOrDefault(id, 0L), event.isVisible()));
            }
        }
        return result;
    }

    static List<String> eventIds() {
        return new ArrayList<>(events.keySet());
    }

    static boolean hasEvent(String id) {
        return events.containsKey(id);
    }
}
