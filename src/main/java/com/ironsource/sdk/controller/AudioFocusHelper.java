/*
 * Requests and releases Android audio focus for an activity's music stream without blocking the
 * caller. Each public method looks up the AudioManager from the activity on the calling thread,
 * then hands the actual focus call to ThreadHandler.shared. Both focus calls pass a null listener,
 * so focus changes are never reported back, and any failure is printed and swallowed.
 */
package com.ironsource.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.ironsource.ThreadHandler;

class AudioFocusHelper {

    private static void abandonFocus(AudioManager audioManager) {
        try {
            audioManager.abandonAudioFocus(null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void requestFocus(AudioManager audioManager) {
        try {
            // 请求音乐流的短暂音频焦点
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void requestAudioFocus(Activity activity) {
        // The service lookup happens before posting, so the queued task holds only the
        // AudioManager and not the activity.
        final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        ThreadHandler.shared.execute(new Runnable() {
            @Override
            public void run() {
                requestFocus(audioManager);
            }
        });
    }

    public static void abandonAudioFocus(Activity activity) {
        final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        ThreadHandler.shared.execute(new Runnable() {
            @Override
            public void run() {
                abandonFocus(audioManager);
            }
        });
    }
}
