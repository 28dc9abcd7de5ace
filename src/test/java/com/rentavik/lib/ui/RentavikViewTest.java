/*
 * These tests check a RentavikView placed in the game's main activity against local ad servers.
 * Each test starts the servers, places a view with a zone and an Events listener, and advances the
 * main looper clock past the view's request gap. It then sends a request and polls the server
 * records and the listener's event list. Fullscreen and video zones make the view start
 * RentavikFullscreenActivity. The tests build that activity from the started intent and record it
 * in the static opened list, which stopLibrary closes after each test. The debug-server test swaps
 * in a content provider and resets RentavikDebugBridge's static flag by reflection, then restores
 * the flag and the URI configuration in a finally block.
 */
package com.rentavik.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.debugging.RentavikDebugBridge;
import com.rentavik.lib.service.ConfigRecipient;
import com.rentavik.lib.service.ServerConfigurationService;

import com.rentavik.lib.TestWait;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import stubservers.RentavikAdServer;
import stubservers.RentavikServer;

/** A RentavikView in the game's layout requests ads from the ad host and shows the first-party formats. */
@RunWith(RobolectricTestRunner.class)
public class RentavikViewTest {

    /** The fullscreen activities a test opened: closed after it, as a user leaving them would. */
    private static final List<ActivityController<RentavikFullscreenActivity>> opened = new CopyOnWriteArrayList<>();

    /**
     * Runs after every test, whether it passed or failed, so an open fullscreen activity never
     * carries into the next test.
     */
    @After
    public void stopLibrary() {
        // Each recorded controller goes through pause, stop and destroy in that order. The list is
        // static, so clearing it keeps the next test from closing these controllers a second time.
        for (ActivityController<RentavikFullscreenActivity> fullscreen : opened) {
            fullscreen.pause().stop().destroy();
        }
        opened.clear();
        // The library is stopped only after the fullscreen activities are closed.
        TestWait.stopLibrary();
    }

    /**
     * Read once from the server properties; this is the path each ad host records ad requests
     * under, so counting received(AD_PATH) tells which host was asked and how often.
     */
    private static final String AD_PATH = RentavikServer.property("connect.singleAdUri");

    /** Records what the view tells its ad listener. */
    static final class Events implements RentavikAdListener {
        /**
         * A copy-on-write list, so the test thread can read it in TestWait.until polls while
         * listener callbacks add to it. Entries carry the network name where the callback has one,
         * for example "didLoad rentavikImage".
         */
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Override public void onFailedToDisplay() { seen.add("failedToDisplay"); }
        @Override public void onFailedToLoad(final String cause) { seen.add("failedToLoad"); }
        @Override public void onDidLoad(final String nwName, final boolean precache) { seen.add("didLoad " + nwName); }
        @Override public void onRequestThrottled(final int throttleSeconds) { seen.add("throttled"); }
        @Override public void onRequestFinished() { seen.add("finished"); }
        @Override public void onAdNetworkClicked(final String nwName) { seen.add("clicked " + nwName); }
        @Override public void onRequestStarted() { seen.add("started"); }
        @Override public void onAttemptingToLoad(final String nwName) { seen.add("attempting " + nwName); }
        @Override public void onPrecacheAd(final String nwName) { seen.add("precache " + nwName); }
        @Override public void onAdNetworkDismissed(final String nwName) { seen.add("dismissed " + nwName); }
        @Override public void onAdNetworkPresented(final String nwName) { seen.add("presented " + nwName); }
        /**
         * Size changes are not recorded, so no test can wait on them.
         */
        @Override public void onViewSizeChanged(final ViewSize newSize, final ViewSize oldSize) { }
        @Override public void onExpand2(final boolean interstitial) { seen.add("expand"); }
        @Override public void onHide2() { seen.add("hide"); }
        @Override public void onShow2() { seen.add("show"); }
        @Override public void onCollapse2() { seen.add("collapse"); }
    }

    /**
     * The view is created with a null attribute set and added under the activity's content frame,
     * so it is attached to the window before any request. The publisher id is always "pub-view".
     * The listener goes in through setState, and onShow comes last so the view is in front once it
     * is fully set up.
     */
    private static RentavikView placeView(final MainActivity activity, final String id, final String zone,
            final Events events) {
        RentavikView view = new RentavikView(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.setViewId(id);
        view.setPublisherId("pub-view");
        view.setZoneId(zone);
        view.setState(events);
        // the hosting screen is in front: the view may show ads and refresh
        view.onShow();
        return view;
    }

    /**
     * A depth-first, pre-order search that tests the root itself first, then each child in index
     * order. It returns the first view of the given type, or null when the subtree has none.
     */
    private static <T extends View> T find(final View root, final Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger down and up on the middle of the view, as the view the ad shows in receives it. */
    private static void tap(final View ad, final ViewGroup placement) {
        int[] at = new int[2];
        int[] origin = new int[2];
        ad.getLocationInWindow(at);
        placement.getLocationInWindow(origin);
        // The tap point is the ad's centre in the placement's coordinates. For example, with the
        // ad at (40, 100), the placement at (0, 80) and the ad 200 by 50, x = 40 - 0 + 100 = 140
        // and y = 100 - 80 + 25 = 45.
        float x = at[0] - origin[0] + ad.getWidth() / 2f;
        float y = at[1] - origin[1] + ad.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up land at the same point 50 ms apart, so the view sees a tap, not a move.
        placement.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        placement.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The first request gets an image ad, and the refresh ten seconds later gets a text ad. Both
     * must have their shows tracked, and the image's click is followed to its landing URL.
     */
    @Test
    public void imageAdThenTextAdOnRefreshWithShowAndClickTracked() throws Exception {
        TestWait.startServers();
        RentavikAdServer server = RentavikAdServer.primary();
        // The "banner" zone is answered first with an image ad, then with a text ad, in that
        // order.
        server.setAnswers("banner", "image", "text");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Events events = new Events();
        RentavikView view = placeView(activity, "view-banner", "banner", events);

        // the view allows one request in ten seconds, counted from the device's start
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // With a ten-second refresh, the second idle of ten seconds further down is what triggers
        // the second ad request.
        view.setRefreshInterval(10);
        view.sendRequest();
        assertTrue(TestWait.until(() -> events.seen.contains("didLoad rentavikImage")));
        assertTrue(TestWait.until(() -> server.shows().size() == 1));
        JSONObject imageAd = server.ads().get(0);
        // The show report carries the served ad's iTrkData in its appId field.
        assertEquals(imageAd.getString("iTrkData"), server.shows().get(0).optString("appId"));
        ImageView image = find(view, ImageView.class);
        assertTrue(image != null && image.isShown());

        tap(image, view);
        assertTrue(TestWait.until(() -> server.clicks().size() == 1));
        // The click report carries the ad's clkData in its name field.
        assertEquals(imageAd.getString("clkData"), server.clicks().get(0).optString("name"));
        Intent followed = null;
        // The started activity is polled up to 100 times, 50 ms apart, which is about five
        // seconds. The main looper is idled on each pass so that work posted after the click can
        // run.
        for (int i = 0; i < 100 && followed == null; i++) {
            ShadowLooper.idleMainLooper();
            followed = shadowOf(activity.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        // The opened intent's data is the server's landing URL for the image ad's crid.
        assertEquals(server.landingUrl(imageAd.getInt("crid")), followed.getDataString());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(TestWait.until(() -> events.seen.contains("didLoad rentavikText")));
        // with its destination icon from the icon host
        assertEquals(1, server.received("/icons/dest_website.png").size());
        // Exactly two ad requests, the first and the refresh, so the click did not cause an extra
        // request.
        assertEquals(2, server.adRequests().size());
        // the text ad replaced the image and its show was tracked
        assertTrue(!image.isShown());
        // The second show report must carry the second ad's iTrkData.
        assertTrue(TestWait.until(() -> server.shows().size() == 2));
        assertEquals(server.ads().get(1).getString("iTrkData"), server.shows().get(1).optString("appId"));
    }

    /** Places a view asking for a zone's ad and opens the fullscreen activity that the view starts for it. */
    private static ActivityController<RentavikFullscreenActivity> openFullscreen(final String zone) throws Exception {
        return openFullscreen(zone, "view-" + zone);
    }

    /**
     * The view id is a parameter, so a test can place its view under an id other than "view-" plus
     * the zone.
     */
    private static ActivityController<RentavikFullscreenActivity> openFullscreen(final String zone, final String viewId)
            throws Exception {
        TestWait.startServers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RentavikView view = placeView(activity, viewId, zone, new Events());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        view.sendRequest();
        // A one-element array, so the polling lambda can keep the intent it took.
        // getNextStartedActivity hands each intent out once.
        Intent[] started = new Intent[1];
        assertTrue(TestWait.until(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null));
        assertEquals(RentavikFullscreenActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<RentavikFullscreenActivity> fullscreen =
                Robolectric.buildActivity(RentavikFullscreenActivity.class, started[0]).setup();
        opened.add(fullscreen);
        return fullscreen;
    }

    @Test
    public void fullscreenAdOpensTheFullscreenActivityWhichCloses() throws Exception {
        ActivityController<RentavikFullscreenActivity> fullscreen = openFullscreen("fullscreen");
        // The fullscreen ad shows an ImageView somewhere in the activity's window.
        assertTrue(find(fullscreen.get().getWindow().getDecorView(), ImageView.class) != null);
        // the ad's show time is five seconds
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // After six seconds, one past the ad's show time, the activity must be finishing on its
        // own.
        assertTrue(fullscreen.get().isFinishing());
    }

    @Test
    public void videoAdOpensTheFullscreenActivityPlayingTheServedVideo() throws Exception {
        VideoView video = find(openFullscreen("video").get().getWindow().getDecorView(), VideoView.class);
        // The video view plays the videoUrl of the first ad the primary server served.
        assertEquals(RentavikAdServer.primary().ads().get(0).getString("videoUrl"), shadowOf(video).getVideoPath());
    }

    @Test
    public void videoAdPausesWithTheFullscreenActivityAndPlaysAgainOnResume() throws Exception {
        // Its own view id keeps this test's view apart from the one in the other video test.
        ActivityController<RentavikFullscreenActivity> fullscreen = openFullscreen("video", "view-video-paused");
        VideoView video = find(fullscreen.get().getWindow().getDecorView(), VideoView.class);
        fullscreen.pause();
        // Pausing the activity must pause the video, and resuming must start it again.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        fullscreen.resume();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void debugAppServerTakesTheAdRequestsOnceTheViewComesBack() throws Exception {
        TestWait.startServers();
        RentavikAdServer debug = RentavikAdServer.backup();
        // Holds the host a developer picks; it stays null until the game goes to the background.
        String[] picked = new String[1];
        // the debug app's provider: a profile for this app, and the server a developer picks in it
        ShadowContentResolver.registerProviderInternal("com.rentavik.debug.RentavikDebugContentProvider",
                new ContentProvider() {
                    @Override public boolean onCreate() { return true; }
                    @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                        // Only two paths answer. /containsprofile always answers, and
                        // /getactiveconfig answers once a server is picked; every other path gets
                        // null. The single row carries AppID 7 and the picked host, which is still
                        // null when /containsprofile is read before the pick.
                        if (!uri.getPath().equals("/containsprofile")
                                && !(uri.getPath().equals("/getactiveconfig") && picked[0] != null)) {
                            return null;
                        }
                        MatrixCursor rows = new MatrixCursor(new String[] {"AppID", "Server"});
                        rows.addRow(new Object[] {7, picked[0]});
                        return rows;
                    }
                    @Override public String getType(Uri uri) { return null; }
                    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
                    @Override public int delete(Uri uri, String where, String[] args) { return 0; }
                    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
                });
        // the bridge looks for the debug app once a process: this test's process starts here
        Field lookedUp = RentavikDebugBridge.class.getDeclaredField("initialized");
        lookedUp.setAccessible(true);
        // Setting the static flag to false makes the bridge look for the debug app again in this
        // test.
        lookedUp.set(null, false);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RentavikView view = placeView(activity, "view-debug", "banner", new Events());
            // the view's configuration has come, which sets the primary host back to its setting (the configurator
            // serves its recipients in turn: this one comes last)
            CountDownLatch configured = new CountDownLatch(1);
            ConfigRecipient last = new ConfigRecipient() {
                // Counted down when the configuration reaches this recipient. The latch waits up
                // to ten seconds for it below.
                @Override public void applyConfiguration(Map<String, Object> configuration) { configured.countDown(); }
                @Override public boolean isActive() { return true; }
            };
            ServerConfigurationService.addRecipient(last);
            assertTrue(configured.await(10, TimeUnit.SECONDS));
            // Removed once served, so the recipient does not stay registered for later tests.
            ServerConfigurationService.removeRecipient(last);

            // the developer picks a server in the debug app while the game is away, then comes back to the game
            view.onHide();
            picked[0] = debug.host();
            view.onShow();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            view.sendRequest();
            // The debug host must take the request, and the primary must get none.
            assertTrue(TestWait.until(() -> debug.received(AD_PATH).size() >= 1));
            assertEquals(0, RentavikAdServer.primary().received(AD_PATH).size());
        } finally {
            // The flag is reset again and an empty configuration is applied to UriConstants, so
            // later tests do not start with this test's picked host.
            lookedUp.set(null, false);
            UriConstants.getInstance().applyConfiguration(new HashMap<>());
        }
    }

    @Test
    public void missingAdaptorMovesTheQueueOnAndServerFailureReportsNoAd() throws Exception {
        TestWait.startServers();
        RentavikAdServer primary = RentavikAdServer.primary();
        // The queue's first entry is a network ad for a network that is not there, followed by an
        // image ad.
        primary.setAnswers("queue", "network:absent+image");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Events events = new Events();
        RentavikView view = placeView(activity, "view-queue", "queue", events);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        view.sendRequest();
        assertTrue(TestWait.until(() -> events.seen.contains("didLoad rentavikImage")));
        // the ad of the network that is not there was passed by: the second ad was shown
        assertTrue(TestWait.until(() -> primary.shows().size() == 1));
        // The show report matches the second served ad, so the first was passed by without being
        // shown.
        assertEquals(primary.ads().get(1).getString("iTrkData"), primary.shows().get(0).optString("appId"));

        events.seen.clear();
        primary.setFailing(true);
        RentavikAdServer.backup().setFailing(true);
        // The primary's request count before the failing view's request, so the check at the end
        // counts only that request.
        int asked = primary.received(AD_PATH).size();
        RentavikView failing = placeView(activity, "view-failing", "failing", events);
        // A five-second timeout. The five-second idle after the backup is asked lets that timeout
        // run out.
        failing.sendRequestWithTimeout(5000);
        assertTrue(TestWait.until(() -> RentavikAdServer.backup().received(AD_PATH).size() >= 1));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(events.seen.contains("failedToDisplay"));
        // With both hosts failing, the primary is asked exactly once more before the backup, and
        // the listener hears failedToDisplay.
        assertEquals(asked + 1, primary.received(AD_PATH).size());
    }
}
