/*
 * Static device helpers called without an instance. They add calendar events from a JSON string,
 * report display density and DPI, check for or request storage permission, and save a base64
 * screenshot to DCIM. Most of them get their context or activity from Utils.
 */
package com.solsatra.glads;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AndroidDevice {
    /**
     * eventDate must be JSON with the keys begintime, endtime, title, location and description,
     * with both times in the format yyyy-MM-dd-HH:mm.
     */
    public static boolean AddCalendarEvent(String eventDate) {
        try {
            // Strip a trailing ":" before parsing the JSON
            if(eventDate.endsWith(":"))
                eventDate = eventDate.substring(0, eventDate.length()-1);

            JSONObject jObject = new JSONObject(eventDate);
            // Parses in the device's default time zone, so the same string can give different
            // instants on different devices.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
            Date beginDate = format.parse(jObject.getString("begintime"));
            Date endDate = format.parse(jObject.getString("endtime"));
            String title = jObject.getString("title");
            String location = jObject.getString("location");
            String description = jObject.getString("description");

            // Opens the calendar app's insert screen filled with these values and marked busy; the
            // user still has to confirm the event.
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginDate.getTime())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime())
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
            Utils.GetContext().startActivity(intent);

            // True means only that the intent was started. A missing key, an unparseable time, or
            // no app to handle the intent all return false.
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    public static float GetDIPScaleFactor()
    {
        // Gives 160 / densityDpi; for example, densityDpi 480 gives about 0.333.
        return ((float)DisplayMetrics.DENSITY_DEFAULT) / GetDisplayMetrics().densityDpi;
    }

    private static DisplayMetrics GetDisplayMetrics()
    {
        Display display = ((WindowManager)Utils.GetContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static float GetLogicalDensity()
    {
        DisplayMetrics displayMetrics = GetDisplayMetrics();
        // Below API 24 it returns the system density. From API 24 it returns xdpi / 160, so xdpi
        // 320 gives 2.0.
        if (Build.VERSION.SDK_INT < 24)
            return displayMetrics.density;
        else
            return displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static float GetScreenXDPI()
    {
        return GetDisplayMetrics().xdpi;
    }

    public static float GetScreenYDPI()
    {
        return GetDisplayMetrics().ydpi;
    }

    public static boolean HasStoragePermission() {
        Context context = Utils.GetContext();
        // Only checks WRITE_EXTERNAL_STORAGE and does not ask for it.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void RequestStoragePermission() {
        // Starts RequestPermissionActivity from the current activity; the grant result does not
        // come back through this method.
        Intent intent = new Intent(Utils.GetActivity(), RequestPermissionActivity.class);
        Utils.GetActivity().startActivity(intent);
    }

    public static void SaveScreenshot(String screenshotBase64) {
        try {
            // The decoded bytes are written as they are, with a .png name and no conversion. Any
            // failure, including bad base64, is swallowed.
            byte[] screenshotByte = Base64.decode(screenshotBase64, Base64.DEFAULT);
            long timestamp = System.currentTimeMillis();
            File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // The name uses milliseconds since the epoch; for example, a timestamp of 1000 gives
            // GLCode_1000.png.
            File ssFile = new File(externalDir, "GLCode_" + timestamp + ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(ssFile);
            try {
                fileOutputStream.write(screenshotByte);
            } finally {
                // Closes the stream even if the write throws.
                fileOutputStream.close();
            }

            // Asks the media scanner to index the new file so it shows up in gallery apps.
            Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(ssFile);
            mediaIntent.setData(contentUri);
            Utils.GetContext().sendBroadcast(mediaIntent);

        } catch(Exception e) { }
    }
}
