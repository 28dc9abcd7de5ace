/*
 * One test runs the download tracking twice and checks that the host got exactly one form,
 * carrying the device id and package name, and that a file named after the device id was written.
 * The other checks the token that DownloadParams derives from a bundle id.
 */
package com.rentavik.lib.downloadtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.rentavik.lib.RentavikSdk;
import com.rentavik.lib.TestWait;
import com.rentavik.lib.util.Utils;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubservers.RentavikAdServer;

/** The install is confirmed to the download-tracking host once, and not again. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTrackingManagerTest {

    @After
    public void stopLibrary() {
        TestWait.stopLibrary();
    }

    @Test
    public void downloadIsTrackedOnceAndNotAgain() throws Exception {
        RentavikAdServer server = RentavikAdServer.primary();
        TestWait.startServers();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Android ID is set before the library is initialised and before the device id is
        // read.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        RentavikSdk.init(activity);
        String deviceId = Utils.getDeviceId(activity);

        new DownloadTrackingManager().initialize(activity);
        // Waiting for the file named after the device id gives the request time to finish before
        // the downloads are counted.
        assertTrue(TestWait.until(() -> activity.getFileStreamPath(deviceId).exists()));
        assertEquals(1, server.downloads().size());
        Map<String, String> form = server.downloads().get(0);
        assertEquals(deviceId, form.get("deviceId"));
        assertEquals(activity.getPackageName(), form.get("bundleId"));

        new DownloadTrackingManager().initialize(activity);
        // The second run leaves nothing to wait for, so a fixed 300 ms pause gives it time to send
        // before the count shows that nothing more arrived.
        Thread.sleep(300);
        assertEquals(1, server.downloads().size());
    }

    @Test
    public void tokenKeepsTheLeadingZerosOfItsSignature() {
        DownloadParams params = new DownloadParams();
        // the signature of this bundle begins with a zero byte
        params.setBundleId("com.example.app124");
        // The expected token has 40 hex digits, two for each byte of a 20-byte value, with the
        // first byte written as "00" and not dropped.
        assertEquals("00cbaf3e01b9f185865bac803bebf0eddacbfdda", params.getToken());
    }
}
