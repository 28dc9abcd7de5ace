/*
 * Starts MainActivity at xxhdpi and calls AndroidDevice's static methods. It covers density and
 * dpi values, saving a screenshot and requesting storage permission through
 * RequestPermissionActivity. It also covers turning a JSON string into a calendar insert intent.
 */
package com.solsatra.glads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.provider.CalendarContract;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** AndroidDevice as the engine calls it, from the program's start (GLAdsV3Plugin gives it the activity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AndroidDeviceTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void dpiScreenshotAndStoragePermission() throws Exception {
        Display display = activity.getSystemService(WindowManager.class).getDefaultDisplay();
        shadowOf(display).setXdpi(400f);
        shadowOf(display).setYdpi(410f);
        // xxhdpi is 480 dpi, so the DIP scale factor is 160/480.
        assertEquals(160f / 480f, AndroidDevice.GetDIPScaleFactor(), 1e-6);
        assertEquals(400f, AndroidDevice.GetScreenXDPI(), 1e-6);
        // The x and y dpi come back as set on the display, separately from the density bucket.
        assertEquals(410f, AndroidDevice.GetScreenYDPI(), 1e-6);
        assertEquals(2.5f, AndroidDevice.GetLogicalDensity(), 1e-6);

        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        // A 3x2 image with one set pixel, encoded as PNG and then Base64, checks that the saved
        // file keeps the pixels.
        image.setRGB(1, 1, 0xFF8800);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The DCIM directory must exist for the screenshot to be listed from it.
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        AndroidDevice.SaveScreenshot(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        File[] saved = dcim.listFiles((dir, name) -> name.matches("GLCode_\\d+\\.png"));
        assertEquals(1, saved.length);
        BufferedImage read = ImageIO.read(saved[0]);
        // The mask drops the alpha byte that getRGB returns.
        assertEquals(0xFF8800, read.getRGB(1, 1) & 0xFFFFFF);
        // Saving must also ask the media scanner to index the file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(activity).getBroadcastIntents().get(0).getAction());

        assertFalse(AndroidDevice.HasStoragePermission());
        AndroidDevice.RequestStoragePermission();
        // RequestStoragePermission starts RequestPermissionActivity, which is built here from that
        // intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        RequestPermissionActivity request = Robolectric.buildActivity(RequestPermissionActivity.class, started)
                .setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted before the result arrives, and 0 is PERMISSION_GRANTED; the
        // activity must then finish.
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertTrue(request.isFinishing());
        assertTrue(AndroidDevice.HasStoragePermission());
    }

    /** A trailing ":" is dropped before the JSON is read; a missing key or a bad date gives false. */
    @Test
    public void calendarEvent() throws Exception {
        // Times use the yyyy-MM-dd-HH:mm form, which the check below parses with the same pattern
        // in the default time zone.
        String event = "{\"begintime\":\"2026-12-24-18:30\",\"endtime\":\"2026-12-24-20:00\",\"title\":\"Party\","
                + "\"location\":\"Town\",\"description\":\"Bring cake\"}";
        // The appended ":" must be dropped before the JSON is read.
        assertTrue(AndroidDevice.AddCalendarEvent(event + ":"));
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd-HH:mm").parse("2026-12-24-18:30").getTime(),
                insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("Party", insert.getStringExtra(CalendarContract.Events.TITLE));

        assertFalse(AndroidDevice.AddCalendarEvent(event.replace("\"title\":\"Party\",", "")));
        assertFalse(AndroidDevice.AddCalendarEvent(event.replace("18:30", "evening")));
        // Neither failed call may start an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
