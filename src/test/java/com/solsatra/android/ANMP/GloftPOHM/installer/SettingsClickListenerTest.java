/*
 * Builds a GameInstaller for a started MainActivity and clicks a SettingsClickListener wrapping
 * its SettingsPrompt with the positive button. It then checks the installer's settingsState and
 * the activity the click started.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings prompt's click opens the app's details screen and records the choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsClickListenerTest {

    @Test
    public void clickOpensTheAppDetailsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameInstaller installer = new GameInstaller(activity);

        // A null dialog is passed, so the click must work without using the dialog.
        new SettingsClickListener(new SettingsPrompt(installer)).onClick(null, DialogInterface.BUTTON_POSITIVE);

        // The click must leave settingsState at 2.
        assertEquals(2, installer.settingsState);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + activity.getPackageName(), opened.getDataString());
        // assertEquals on the whole flag set means no flag other than NEW_TASK may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
    }
}
