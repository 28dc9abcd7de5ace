/*
 * Covers the push plug-in against a MainActivity that has been started. PushBuilder.getBuilder
 * returns a PushBuilderV26 here, and each of the four builder classes gives a notification with
 * the title, the text and pn_status_icon. PushDbHandler and PushDatabaseHandler both write to the
 * Message and Endpoint tables. The checks read those tables back through a fresh PushDbOpenHelper,
 * so the two handlers and the helper must share one database. The static remote-image switches on
 * SimplifiedAndroidUtils are reset in a finally block, so a failed assertion cannot leave them
 * set.
 */
package com.solsatra.android.ANMP.GloftPOHM.PushNotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders.PushBuilder;
import com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders.PushBuilderV10;
import com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders.PushBuilderV11;
import com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders.PushBuilderV16;
import com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders.PushBuilderV26;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;
import com.solsatra.android.ANMP.GloftPOHM.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push plug-in opens the push store at the start; builders give notifications; records through both handlers. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void buildersGiveNotificationsAndHandlersKeepRecords() {
        PushBuilder channelBuilder = PushBuilder.getBuilder(activity);
        assertTrue(channelBuilder instanceof PushBuilderV26);
        Notification notification = build(channelBuilder, "game_news");
        // Only the V26 builder is given a channel; the others get null and are checked only for
        // title, text and icon.
        assertEquals("game_news", notification.getChannelId());
        for (PushBuilder builder : new PushBuilder[] {
                new PushBuilderV10(activity), new PushBuilderV11(activity), new PushBuilderV16(activity)}) {
            build(builder, null);
        }

        // The plug-in opened this handler while the activity started, and the test uses that
        // instance.
        PushDbHandler started = PushNotificationPlugin.database;
        assertNotNull(started);
        started.createPNRecord(message(5, "daily"));
        started.createPNRecord(message(6, "weekly"));
        // Deleting by pn_alarm_id 5 leaves only the weekly record, 6.
        started.deletePNRecord("pn_alarm_id", "5");
        assertEquals("[6]", column("SELECT pn_alarm_id FROM Message ORDER BY _id"));
        started.updateEndpointRecord(endpoint(1, "first"));
        // A second update with the same _id replaces the endpoint, so the table holds one row.
        started.updateEndpointRecord(endpoint(1, "second"));
        assertEquals("[second]", column("SELECT endpoint FROM Endpoint"));

        // Opened explicitly before use, unlike the handler the plug-in started.
        PushDatabaseHandler handler = new PushDatabaseHandler(activity);
        handler.openDatabase();
        handler.insertPNRecord(message(7, "daily"));
        // The table held 6 and 7; removing the weekly group drops 6, leaving 7.
        handler.deletePNRecord("message_group", "weekly");
        assertEquals("[7]", column("SELECT pn_alarm_id FROM Message ORDER BY _id"));
        // _id 1 still holds second, written by the other handler; this update replaces it with
        // third.
        handler.updateEndpointRecord(endpoint(1, "third"));
        assertEquals("[third]", column("SELECT endpoint FROM Endpoint"));
    }

    @Test
    public void doNotDisturbSilencesThePush() {
        // With no interruption filter set, V10 asks for all defaults.
        assertEquals(Notification.DEFAULT_ALL, new PushBuilderV10(activity).build().defaults);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Policy access is granted first, so that the interruption filter below can be set; with
        // priority-only, both V10 and V11 clear the defaults to 0.
        shadowOf(manager).setNotificationPolicyAccessGranted(true);
        manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        assertEquals(0, new PushBuilderV10(activity).build().defaults);
        assertEquals(0, new PushBuilderV11(activity).build().defaults);
    }

    @Test
    public void remoteImageComesBeforeInboxLines() throws Exception {
        File image = File.createTempFile("push", ".png");
        image.deleteOnExit();
        try (InputStream in = activity.getResources().openRawResource(R.drawable.pn_status_icon)) {
            Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        for (PushBuilder builder : new PushBuilder[] {new PushBuilderV16(activity), new PushBuilderV26(activity)}) {
            builder.setInboxLines(new String[] {"first", "second"});
            Notification inbox = builder.build();
            // The lines come out in the reverse of the order given to setInboxLines.
            assertArrayEquals(new CharSequence[] {"second", "first"}, inbox.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
            SimplifiedAndroidUtils.useRemoteImage = true;
            // A file URI pointing to a copy of the status icon, so the picture is read from disk.
            SimplifiedAndroidUtils.remoteImageSource = image.toURI().toString();
            try {
                Notification picture = builder.build();
                assertNotNull(picture.extras.getParcelable(Notification.EXTRA_PICTURE));
                // The inbox lines set above are still on the builder, yet with a remote image the
                // notification has a picture and no lines.
                assertNull(picture.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
            } finally {
                SimplifiedAndroidUtils.useRemoteImage = false;
                SimplifiedAndroidUtils.remoteImageSource = null;
            }
        }
    }

    /**
     * Sets title, text and channel, then builds and checks the common extras; the builder's class
     * name labels any failing assertion.
     */
    private Notification build(PushBuilder builder, String channel) {
        builder.setTitle("Title");
        builder.setText("Text");
        builder.setChannelId2(channel);
        Notification notification = builder.build();
        String which = builder.getClass().getSimpleName();
        assertEquals(which, "Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(which, "Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(which, R.drawable.pn_status_icon, notification.getSmallIcon().getResId());
        return notification;
    }

    /**
     * A Message row: the alarm id, fixed times 1000 and 2000, the group, type 1 and JSON content.
     */
    private static ContentValues message(int alarmId, String group) {
        ContentValues values = new ContentValues();
        values.put("pn_alarm_id", alarmId);
        values.put("creation_time", 1000L);
        values.put("schedule_time", 2000L);
        values.put("message_group", group);
        values.put("type", 1);
        values.put("message_content", "{\"body\":\"hello\"}");
        return values;
    }

    private static ContentValues endpoint(int id, String endpoint) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("endpoint", endpoint);
        return values;
    }

    /**
     * Opens a new helper for each read, and gathers the first column of every row as strings; the
     * list's toString, such as "[6]", is what the tests compare.
     */
    private String column(String query) {
        SQLiteDatabase db = new PushDbOpenHelper(activity).getReadableDatabase();
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values.toString();
    }
}
