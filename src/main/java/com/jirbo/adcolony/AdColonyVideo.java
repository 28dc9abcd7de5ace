/*
 * Base activity that plays the current ad's video full screen with an overlay view on top. The ad
 * state lives in static fields that AdColonyVideoAd.startVideoAd fills before launching the
 * activity: which ad, its start position and any forced size. onCreate sets up the window and the
 * screen size, and onResume builds the video and overlay views and starts playback. onPause saves
 * the position and releases the player so the next onResume can continue where it stopped.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.FileInputStream;
import java.io.IOException;

public abstract class AdColonyVideo extends Activity
{
    /**
     * Shared across activity instances: onPause writes it, onResume reads it to resume, and it is
     * reset to 0 before each new ad.
     */
    static int savedPosition;
    static boolean startPaused;

    /**
     * A forcedWidth of 0 means no forced size; otherwise both forced values replace the size
     * derived from the screen.
     */
    static int forcedWidth;
    static int forcedHeight;
    static boolean overlayEnabled;

    static boolean adInProgress;
    static AdColonyVideoAd currentAd;

    FrameLayout rootLayout;
    CustomVideoView videoView;
    FileInputStream videoStream;
    VideoOverlayView listener;

    int screenWidth;
    int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        adInProgress = true;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (AdColony.isTablet)
        {
            Display display = getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();

            if (screenWidth > screenHeight)
                getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
            else
                getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        }
        else
        {
            getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The size is read again after the orientation request; if the display still reports
        // portrait on a phone, the swap below corrects it, e.g. 480x800 becomes 800x480.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        if (!AdColony.isTablet && screenWidth < screenHeight)
        {
            // Phones play in landscape, so use the longer side as width
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }

        setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back closes the ad only when playback was set to start paused and the overlay's
            // selected button is 0, and this counts as a completed ad; in every other case back is
            // swallowed because result stays true.
            if (startPaused && listener != null && listener.selectedButton == 0)
            {
                adInProgress = false;

                ReportingManager.logVideoContinueClick(currentAd);
                currentAd.onAdFinished(true);

                finish();
            }
        }
        else
            result = super.onKeyDown(keyCode,event);

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The matching key-up for back is consumed too, so the system never handles back while
        // this activity is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyUp(keyCode,event);
    }

    @Override
    public void onPause()
    {
        if (videoView != null)
        {
            // The player is released here and rebuilt in onResume, so the position must be saved
            // first; with no video view the next resume starts from 0.
            savedPosition = videoView.getCurrentPosition();
            videoView.releasePlayer();
            videoView = null;
        }
        else
            savedPosition = 0;

        if (videoStream != null)
        {
            try
            {
                videoStream.close();
            }
            catch (IOException e)
            {
            }
            videoStream = null;
        }

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        rootLayout = new FrameLayout(this);

        int width,height;

        if (forcedWidth == 0)
        {
            width = screenWidth;
            height = screenHeight;

            // Tablets in landscape use 90% of the height, e.g. a 1280x800 screen gives a 1280x720
            // video area.
            if (AdColony.isTablet && width > height)
                height = (int) (height * 0.9);
        }
        else
        {
            width = forcedWidth;
            height = forcedHeight;
        }

        videoView = new CustomVideoView(this);
        rootLayout.addView(videoView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));

        listener = new VideoOverlayView(this);
        rootLayout.addView(listener, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));

        setContentView(rootLayout);

        // The overlay view receives completion and error callbacks, so it decides what happens
        // when the video ends or fails.
        videoView.setCompletionListener(listener);
        videoView.setErrorListener(listener);

        // Internally stored files are opened through a stream and passed by file descriptor, while
        // other paths are passed as a source; the stream is kept so onPause can close it.
        if (AdManager.storedInternally)
        {
            try
            {
                videoStream = new FileInputStream(currentAd.adInfo.videoPath);
                videoView.setVideoDescriptor(videoStream.getFD());
            }
            catch (IOException e)
            {
                AdColony.logError("Unable to play video: " + currentAd.adInfo.videoPath);
                // If the file cannot be opened, the ad is reported as not completed and the
                // activity closes before any playback starts.
                currentAd.onAdFinished(false);
                adInProgress = false;
                finish();
                return;
            }
        }
        else
            videoView.setVideoSource(currentAd.adInfo.videoPath);

        if (!startPaused)
        {
            videoView.requestFocus();
            videoView.seekTo(savedPosition);
            videoView.start();
        }
    }
}
