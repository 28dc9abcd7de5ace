/*
 * Builds AndroidAds with 5L, raises the media volume between settings change notifications, then
 * releases it and lowers the volume. NativeEngine's record must end up holding exactly one
 * volume-change call carrying 5.
 */
package com.solsatra.glads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.Collections;

import nativeengine.NativeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AndroidAds tells the engine of a media volume change, until it is released. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAdsTest {

    @Test
    public void volumeChangesReachTheEngineUntilRelease() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        NativeEngine.clear();
        AndroidAds ads = new AndroidAds(5L);

        // Of the three notifications, only the one after the volume rise may report: an unchanged
        // volume and a change after Release must both send nothing.
        activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
        activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After Release, the drop to 0 and its notification must not reach the engine.
        ads.Release();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The 5 given to the constructor comes back as the call's argument.
        assertEquals(Collections.singletonList("AndroidAds.NativeOnVolumeChanged[5]"), NativeEngine.received());
    }
}
