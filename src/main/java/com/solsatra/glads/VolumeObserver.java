/*
 * Tracks the music stream volume. The constructor records the volume and listens to every system
 * setting, and each change notification reads the volume again, calling AndroidAds.OnVolumeChanged
 * only when the value differs. Utils must already hold an activity when the observer is built, and
 * stop unregisters it.
 */
package com.solsatra.glads;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/** Watches the system settings and tells AndroidAds when the media volume has changed. */
public class VolumeObserver extends ContentObserver {
    private final AndroidAds ads;
    private final AudioManager audioManager;
    private int volume;

    public VolumeObserver(AndroidAds ads) {
        // Because the handler uses the main looper, onChange runs on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.ads = ads;
        Context context = Utils.GetContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The true flag also delivers changes under child URIs, so many notifications are not
        // volume changes; onChange filters those out by comparing values.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        int now = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (now != volume) {
            volume = now;
            ads.OnVolumeChanged();
        }
    }

    public void stop() {
        Utils.GetContext().getContentResolver().unregisterContentObserver(this);
    }
}
