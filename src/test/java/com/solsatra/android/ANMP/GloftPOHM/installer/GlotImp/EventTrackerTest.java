/*
 * Tests of the installer's telemetry. EventTracker posts events to the URL named by the
 * glot.events.url system property, here an EventsServer on a local port, and the test reads the
 * posted bodies back as JSON. HttpRequest is checked on its own against a port with nothing
 * listening. TrackingUtils.connectivityCode is checked against network states set through
 * Robolectric's shadows. The property is cleared after each test so a later test never posts to a
 * closed server.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer.GlotImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubservers.EventsServer;

/** Installer telemetry posted to the events stand-in; a failed post; the connectivity codes. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private MainActivity activity;

    @Before
    public void start() {
        // connectivityCode takes no context, and the network state is set on this activity's
        // system services.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void clearSetting() {
        // System properties are shared by the whole JVM, so leaving this set would redirect posts
        // in later tests.
        System.clearProperty("glot.events.url");
    }

    @Test
    public void trackedEventsArriveWithTypeTokenAndParameters() throws Exception {
        try (EventsServer server = new EventsServer()) {
            // Set before any event is tracked, so every post goes to this server.
            System.setProperty("glot.events.url", server.url());
            EventTracker tracker = new EventTracker();
            tracker.trackStatus(1);
            Map<String, Object> params = new HashMap<>();
            params.put("download_mb", "12.341");
            tracker.trackStatusWithParams(2, params);
            tracker.trackError(266538, 42);
            // With id -1 no event is sent: the five tokens below come from the other calls.
            tracker.trackError(266538, -1);
            // Adds one event per number in "7  x 8", that is 7 and 8; the "x" and the doubled
            // space yield none.
            tracker.trackErrorIds(0, "7  x 8");

            // Waits up to 20000 ms for five bodies, since the posts are sent off the test thread.
            List<String> batches = server.awaitBatches(5, 20000);
            assertEquals(5, batches.size());
            // A TreeMap sorts by token, so keySet prints in token order whatever order the posts
            // arrived in.
            Map<String, JSONObject> byToken = new TreeMap<>();
            for (String batch : batches) {
                JSONObject body = new JSONObject(batch);
                assertEquals(51627, body.getInt("ggid"));
                // Only the first event of each body is read, since each post is expected to carry
                // one.
                JSONObject event = body.getJSONArray("events").getJSONObject(0);
                byToken.put(event.getString("token"), event);
            }
            assertEquals("[1, 2, 3, 4, 5]", byToken.keySet().toString());
            assertEquals(259824, byToken.get("1").getInt("type"));
            assertEquals(1, byToken.get("1").getJSONObject("data").getInt("installer_status"));
            JSONObject withParams = byToken.get("2").getJSONObject("data");
            assertEquals(2, withParams.getInt("installer_status"));
            // The string "12.341" must arrive as 12.35, not the 12.34 that rounding to the nearest
            // hundredth would give.
            assertEquals("12.35", withParams.get("download_mb").toString());
            JSONObject error = byToken.get("3");
            assertEquals(266493, error.getInt("type"));
            assertEquals(266538, error.getJSONObject("data").getInt("installer_error_type"));
            assertEquals(42, error.getJSONObject("data").getInt("installer_error_id"));
            assertEquals(266539, byToken.get("4").getJSONObject("data").getInt("installer_error_type"));
            assertEquals(7, byToken.get("4").getJSONObject("data").getInt("installer_error_id"));
            assertEquals(8, byToken.get("5").getJSONObject("data").getInt("installer_error_id"));
        }
    }

    @Test
    public void failedPostReachesTheListenerAsFailure() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            // Closing the socket leaves a free port with nothing listening, so the request below
            // cannot connect.
            closedPort = socket.getLocalPort();
        }
        // Capacity 1: a second callback would make add throw from inside the listener.
        BlockingQueue<Boolean> outcomes = new ArrayBlockingQueue<>(1);
        new HttpRequest("http://127.0.0.1:" + closedPort + "/events", "{}", "application/json", null)
                .execute((request, success) -> outcomes.add(success));
        // poll gives null on timeout, so assertNotNull tells a missing callback apart from a false
        // one.
        Boolean success = outcomes.poll(20, TimeUnit.SECONDS);
        assertNotNull(success);
        assertFalse(success);
    }

    @Test
    public void connectivityCodeAnswersFromTheNetworkState() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each step sets the active network and checks the code it maps to; null stands for no
        // network at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(152141, TrackingUtils.connectivityCode());
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertEquals(152142, TrackingUtils.connectivityCode());
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET));
        assertEquals(152143, TrackingUtils.connectivityCode());
        // Bluetooth (type 7) stands apart from the mobile generations; type 8 (dummy) folds into "other".
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_BLUETOOTH));
        assertEquals(152150, TrackingUtils.connectivityCode());
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_DUMMY));
        assertEquals(152148, TrackingUtils.connectivityCode());
        // A mobile network is told by its generation.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // For TYPE_MOBILE the code depends on the telephony network type: EDGE, HSPA and LTE each
        // give their own code.
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(152145, TrackingUtils.connectivityCode());
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
        assertEquals(152146, TrackingUtils.connectivityCode());
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(152147, TrackingUtils.connectivityCode());
    }

    /**
     * Builds a connected, available NetworkInfo of the given type with subtype 0.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }
}
