package com.rentavik.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rentavik.lib.component.networkcomponent.rentavik.ImageCache;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;

import com.rentavik.lib.TestWait;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubservers.RentavikAdServer;
import stubservers.RentavikServer;

/** R2: a RentavikView in the game's layout requests ads from the ad host and shows the first-party formats. */
@RunWith(RobolectricTestRunner.class)
public class RentavikViewTest {

    @After
    public void stopLibrary() {
        TestWait.stopLibrary();
    }

    private static final String AD_PATH = RentavikServer.property("connect.singleAdUri");

    /** Records what the view tells its ad listener. */
    static final class Events implements RentavikAdListener {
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
        @Override public void onViewSizeChanged(final ViewSize newSize, final ViewSize oldSize) { }
        @Override public void onExpand2(final boolean interstitial) { seen.add("expand"); }
        @Override public void onHide2() { seen.add("hide"); }
        @Override public void onShow2() { seen.add("show"); }
        @Override public void onCollapse2() { seen.add("collapse"); }
    }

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
        float x = at[0] - origin[0] + ad.getWidth() / 2f;
        float y = at[1] - origin[1] + ad.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        placement.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        placement.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void imageAdThenTextAdOnRefreshWithShowAndClickTracked() throws Exception {
        TestWait.startServers();
        RentavikAdServer server = RentavikAdServer.primary();
        server.setAnswers("banner", "image", "text");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Events events = new Events();
        RentavikView view = placeView(activity, "view-banner", "banner", events);

        // the view allows one request in ten seconds, counted from the device's start
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        view.setRefreshInterval(10);
        view.sendRequest();
        assertTrue(TestWait.until(() -> events.seen.contains("didLoad rentavikImage")));
        assertTrue(TestWait.until(() -> server.shows().size() == 1));
        JSONObject imageAd = server.ads().get(0);
        assertEquals(imageAd.getString("iTrkData"), server.shows().get(0).optString("appId"));
        ImageView image = find(view, ImageView.class);
        assertTrue(image != null && image.isShown());

        tap(image, view);
        assertTrue(TestWait.until(() -> server.clicks().size() == 1));
        assertEquals(imageAd.getString("clkData"), server.clicks().get(0).optString("name"));
        Intent followed = null;
        for (int i = 0; i < 100 && followed == null; i++) {
            ShadowLooper.idleMainLooper();
            followed = shadowOf(activity.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(server.landingUrl(imageAd.getInt("crid")), followed.getDataString());

        // the text ad's destination icon comes from the fixed icon host, which is out of reach here: it is cached
        ImageCache.getCache().put("http://img.cdn.example/icons/dest_website.png",
                new SoftReference<>(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(TestWait.until(() -> events.seen.contains("didLoad rentavikText")));
        assertEquals(2, server.adRequests().size());
        // the text ad replaced the image and its show was tracked
        assertTrue(!image.isShown());
        assertTrue(TestWait.until(() -> server.shows().size() == 2));
        assertEquals(server.ads().get(1).getString("iTrkData"), server.shows().get(1).optString("appId"));
    }

    @Test
    public void fullscreenAdOpensTheFullscreenActivityWhichCloses() throws Exception {
        TestWait.startServers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Events events = new Events();
        RentavikView view = placeView(activity, "view-fullscreen", "fullscreen", events);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        view.sendRequest();
        Intent[] started = new Intent[1];
        assertTrue(TestWait.until(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null));
        assertEquals(RentavikFullscreenActivity.class.getName(), started[0].getComponent().getClassName());

        ActivityController<RentavikFullscreenActivity> fullscreen =
                Robolectric.buildActivity(RentavikFullscreenActivity.class, started[0]).setup();
        assertTrue(find(fullscreen.get().getWindow().getDecorView(), ImageView.class) != null);
        // the ad's show time is five seconds
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(fullscreen.get().isFinishing());
    }

    @Test
    public void missingAdaptorMovesTheQueueOnAndServerFailureReportsNoAd() throws Exception {
        TestWait.startServers();
        RentavikAdServer primary = RentavikAdServer.primary();
        primary.setAnswers("queue", "network:absent+image");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Events events = new Events();
        RentavikView view = placeView(activity, "view-queue", "queue", events);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        view.sendRequest();
        assertTrue(TestWait.until(() -> events.seen.contains("didLoad rentavikImage")));
        // the ad of the network that is not there was passed by: the second ad was shown
        assertTrue(TestWait.until(() -> primary.shows().size() == 1));
        assertEquals(primary.ads().get(1).getString("iTrkData"), primary.shows().get(0).optString("appId"));

        events.seen.clear();
        primary.setFailing(true);
        RentavikAdServer.backup().setFailing(true);
        int asked = primary.received(AD_PATH).size();
        RentavikView failing = placeView(activity, "view-failing", "failing", events);
        failing.sendRequestWithTimeout(5000);
        assertTrue(TestWait.until(() -> RentavikAdServer.backup().received(AD_PATH).size() >= 1));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(events.seen.contains("failedToDisplay"));
        assertEquals(asked + 1, primary.received(AD_PATH).size());
    }
}
