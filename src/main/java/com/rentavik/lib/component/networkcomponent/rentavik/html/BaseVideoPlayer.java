/*
 * Stacks a full-size VideoView and a centred progress wheel in a FrameLayout and plays a URL
 * through them. play() records the URL, makes sure a media controller is attached, sets the URI
 * and starts playback. The wheel stays visible until hideProgress() is called, and nothing in this
 * class calls it. Prepared, completion and error events go to whatever listeners
 * setMediaPlayerListeners() installed.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

/**
 * A video view with a media controller and a progress wheel that shows until the video is ready;
 * plays a video URL in place.
 */
public class BaseVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final ProgressBar progress;
    private MediaController mediaController;
    private String url;

    public BaseVideoPlayer(final Context context) {
        super(context);
        videoView = new VideoView(context);
        // Added first, so the progress bar added after it is drawn on top.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Hook for subclasses to supply their own controller; getMediaController() calls it at most
     * once per player.
     */
    protected MediaController createMediaController(final Context context) {
        return new MediaController(context);
    }

    public void setMediaPlayerListeners(final MediaPlayer.OnPreparedListener preparedListener,
            final MediaPlayer.OnCompletionListener completionListener, final MediaPlayer.OnErrorListener errorListener) {
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
    }

    public void setVideoUri(final String mediaUri) {
        videoView.setVideoURI(Uri.parse(mediaUri));
    }

    public final VideoView getVideoView() {
        return videoView;
    }

    /**
     * Creates the controller lazily and attaches it to the video view, so every later call returns
     * the same instance.
     */
    public final MediaController getMediaController() {
        if (mediaController == null) {
            mediaController = createMediaController(getContext());
            videoView.setMediaController(mediaController);
        }
        return mediaController;
    }

    public final void play(final String url) {
        this.url = url;
        // Called only for its side effect: the controller is attached before the URI is set and
        // playback starts.
        getMediaController();
        setVideoUri(url);
        videoView.start();
    }

    public final void stop() {
        videoView.stopPlayback();
    }

    public final String getUrl() {
        return url;
    }

    public final void hideProgress() {
        progress.setVisibility(GONE);
    }
}
