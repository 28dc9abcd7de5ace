/*
 * Checks that values stored through DataStorageWrapper's static methods survive a second
 * MainActivity start. It also checks that they sit in the SharedPreferences file DataSharing,
 * opened with mode 0. The first activity is taken through pause, stop and destroy before the
 * second one is built.
 */
package com.solsatra.android.ANMP.GloftPOHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared values set, read, tested and deleted through the engine's bridge, kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class DataStorageWrapperTest {

    @Test
    public void sharedValuesAreKeptByKey() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Before any set, a key is absent and its value reads as null.
        assertFalse(DataStorageWrapper.isSharedValue("progress"));
        assertNull(DataStorageWrapper.getSharedValue("progress"));

        DataStorageWrapper.setSharedValue("progress", "level 7");
        // An empty value still counts as present, and it reads back as an empty string after the
        // restart.
        DataStorageWrapper.setSharedValue("empty", "");
        DataStorageWrapper.setSharedValue("gone", "x");
        assertEquals("level 7", DataStorageWrapper.getSharedValue("progress"));
        assertTrue(DataStorageWrapper.isSharedValue("empty"));
        DataStorageWrapper.deleteSharedValue("gone");
        assertFalse(DataStorageWrapper.isSharedValue("gone"));
        first.pause().stop().destroy();

        // The game starts again: the values come from the same storage.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("level 7", DataStorageWrapper.getSharedValue("progress"));
        // Read directly, the preference file holds the value as a string under the same key.
        assertEquals("level 7", RuntimeEnvironment.getApplication()
                .getSharedPreferences("DataSharing", 0).getString("progress", null));
        assertEquals("", DataStorageWrapper.getSharedValue("empty"));
        assertFalse(DataStorageWrapper.isSharedValue("gone"));
    }
}
