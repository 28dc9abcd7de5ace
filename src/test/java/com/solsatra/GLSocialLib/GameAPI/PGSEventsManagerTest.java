/*
 * These tests check PGSEventsManager against the PlayGames class. setUp builds the main activity,
 * then gives PlayGames a fresh state with player1 signed in and two defined events, and clears the
 * engine's record. Each test calls the manager, then idles the main looper so task results are
 * delivered. It then reads NativeEngine.received, where each entry is the API-prefixed call name
 * with its arguments in brackets. The args, values and recordCallSizes helpers reduce those
 * entries and player1's recorded uploads to short strings and lists that can be compared.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.stats.PlayerStats;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import nativeengine.NativeEngine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Games-services events, player game events and player stats, from the start to the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PGSEventsManagerTest {
    private static final String API = "GameAPIAndroidGLSocialLib.";
    private PGSEventsManager manager;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Built after setup, since the manager takes the activity context that
        // MainActivity.getActivityContext returns.
        manager = new PGSEventsManager(MainActivity.getActivityContext());
        // The reset comes before the sign-in and the event definitions; if it came after, it would
        // apply to an already-defined state.
        PlayGames.reset();
        PlayGames.signedInPlayerId = "player1";
        PlayGames.defineEvent("e1", "Pony fed", "Ponies fed", true);
        PlayGames.defineEvent("e2", "Gem found", "Gems found", true);
        NativeEngine.clear();
    }

    @Test
    public void eventsAndStatsReachTheEngine() throws Exception {
        manager.loadAllEvents(false);
        manager.incrementEvent("e1", 3);
        // The id is passed with a leading space, and the answer's requestedIds reads ["e1"], so
        // the id is trimmed.
        manager.loadEventById(" e1", true);
        StringBuilder batch = new StringBuilder("[");
        // 65 events, which are recorded in chunks of 30, 30 and 5, as the assertion below checks.
        for (int i = 0; i < 65; i++) {
            batch.append(i == 0 ? "" : ",").append("{\"name\":\"PlayerKill\",\"props\":[{\"key\":\"N\",\"type\":\"int\",\"value\":")
                    .append(i).append("}]}");
        }
        manager.sendPlayerGameEvents(batch.append("]").toString());
        PlayGames.player("player1").stats = new PlayerStats(12.5f, 2, -1, 40, 0.5f, -1f);
        manager.fetchPlayerStats(true);
        shadowOf(Looper.getMainLooper()).idle();

        // the increment and the batch answer at once, the loads and the stats once their tasks complete
        List<String> received = NativeEngine.received();
        // Both immediate completions come first, then the two loads in call order, then the stats.
        assertEquals(5, received.size());
        assertEquals(API + "nativeGameAPIComplete[]", received.get(0));
        assertEquals(API + "nativeGameAPIComplete[]", received.get(1));
        // The first load ran before the increment, so both events read 0. The second load reads e1
        // as 3.
        assertEquals("{\"e1\":0,\"e2\":0}", values(args(received.get(2), "nativeGameAPIEventCompleteWithData[, ")));
        JSONObject e1 = new JSONObject(args(received.get(3), "nativeGameAPIEventCompleteWithData[e1, "));
        assertEquals("{\"e1\":3}", values(e1.toString()));
        assertEquals("[\"e1\"]", e1.getJSONArray("requestedIds").toString());
        assertEquals(List.of(30, 30, 5), recordCallSizes());
        assertEquals(65, PlayGames.player("player1").uploaded.size());
        JSONObject stats = new JSONObject(args(received.get(4), "nativeGameAPIPlayerStatsCompleteWithData["))
                .getJSONObject("stats");
        assertEquals(12.5, stats.getDouble("averageSessionLength"), 0);
        assertEquals(40, stats.getInt("numberOfSessions"));
        // These two stats fields are left out of the stats JSON.
        assertFalse(stats.has("numberOfPurchases") || stats.has("spendPercentile"));
    }

    @Test
    public void aBatchIsRejectedWholeOrRecordedUpToAFailingChunk() {
        // Three batches that are each rejected whole, so no record call is made. The first has a
        // prop of type "duration", the second has a bare number as an element, and the third is
        // empty.
        manager.sendPlayerGameEvents("[{\"name\":\"A\"},{\"name\":\"B\",\"props\":[{\"key\":\"T\",\"type\":\"duration\",\"value\":\"240\"}]}]");
        manager.sendPlayerGameEvents("[{\"name\":\"A\"}, 3]");
        manager.sendPlayerGameEvents("[]");
        assertTrue(recordCallSizes().isEmpty());

        StringBuilder batch = new StringBuilder("[{\"name\":\"A\"}");
        for (int i = 1; i < 40; i++) {
            batch.append(",{\"name\":\"A\"}");
        }
        // The second record call fails, so of the 40 events the first chunk of 30 is recorded and
        // the remaining 10 are not.
        PlayGames.failCall(2, new IllegalStateException("record failed"));
        manager.sendPlayerGameEvents(batch.append("]").toString());
        assertEquals(List.of(30), recordCallSizes());
        List<String> received = NativeEngine.received();
        assertEquals(4, received.size());
        for (int i = 0; i < 3; i++) {
            // Each of the three rejected batches reports an error ending in ", 0, 6]".
            assertTrue(received.get(i), received.get(i).startsWith(API + "nativeGameAPIDidNotCompleteWithError[sendPlayerGameEvents: "));
            assertTrue(received.get(i), received.get(i).endsWith(", 0, 6]"));
        }
        // The partly recorded batch still ends in a complete call.
        assertEquals(API + "nativeGameAPIComplete[]", received.get(3));
    }

    @Test
    public void failuresCarryTheirStatusAndCategory() {
        PlayGames.failCall(1, new ApiException(new Status(26504, "NETWORK_ERROR_NO_DATA")));
        manager.fetchPlayerStats(false);
        PlayGames.failCall(1, new IllegalStateException("broken"));
        manager.fetchPlayerStats(false);
        PlayGames.failCall(1, new ApiException(new Status(7, "NETWORK_ERROR")));
        manager.loadEventsByIds(new String[] {"e2", null, " "}, false);
        // This duplicate is what gives the first received entry, with status code 8, ahead of the
        // two fetch failures queued before it.
        manager.loadEventsByIds(new String[] {"e2"}, false); // the same request while the first is in flight
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh request once the first one's task has completed, so this one loads e2.
        manager.loadEventsByIds(new String[] {"e2"}, false);
        PlayGames.signedInPlayerId = null;
        manager.fetchPlayerStats(false);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> received = NativeEngine.received();
        assertEquals(6, received.size());
        assertTrue(received.get(0).startsWith(API + "nativeGameAPIDidNotComplete[{"));
        assertTrue(received.get(0).contains("\"statusCode\":8"));
        assertTrue(received.get(1).startsWith(API + "nativeGameAPIDidNotCompleteWithError[fetchPlayerStats failed, status=26504 (NETWORK_ERROR_NO_DATA"));
        // The ApiException's status code goes into the message and is passed on as 26504, followed
        // by 2.
        assertTrue(received.get(1).endsWith(", 26504, 2]"));
        // A non-ApiException failure is passed on with code 0, followed by 10.
        assertTrue(received.get(2).endsWith(", 0, 10]"));
        assertTrue(received.get(3).startsWith(API + "nativeGameAPIDidNotComplete[{"));
        // The failed load lists only "e2" as requested, so the null and blank ids are dropped.
        assertTrue(received.get(3).contains("\"statusCode\":7") && received.get(3).contains("\"requestedIds\":[\"e2\"]"));
        assertTrue(received.get(4).startsWith(API + "nativeGameAPIEventCompleteWithData[e2, "));
        assertTrue(received.get(5).startsWith(API + "nativeGameAPIDidNotCompleteWithError[fetchPlayerStats failed, status=4 (SIGN_IN_REQUIRED"));
        // With no signed-in player, the stats fetch fails with status 4.
        assertTrue(received.get(5).endsWith(", 4, 4]"));
    }

    /**
     * Checks the call prefix, then returns what lies between it and the final bracket. For
     * example, "GameAPIAndroidGLSocialLib.nativeGameAPIComplete[]" with call
     * "nativeGameAPIComplete[" gives "".
     */
    private static String args(String line, String call) {
        assertTrue(line, line.startsWith(API + call));
        return line.substring(API.length() + call.length(), line.length() - 1);
    }

    /** The events of an event JSON as {"id":value}. */
    private static String values(String json) throws Exception {
        JSONArray events = new JSONObject(json).getJSONArray("events");
        JSONObject values = new JSONObject();
        for (int i = 0; i < events.length(); i++) {
            // Keyed by eventId, so a repeated id keeps its last value.
            values.put(events.getJSONObject(i).getString("eventId"), events.getJSONObject(i).getLong("value"));
        }
        return values.toString();
    }

    /**
     * One size per record call made for player1, in call order.
     */
    private static List<Integer> recordCallSizes() {
        return PlayGames.player("player1").recordCalls.stream().map(List::size).collect(Collectors.toList());
    }
}
