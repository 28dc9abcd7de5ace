/*
 * Reports video progress to tracking URLs. The constructor builds a watch task only when there are
 * track URLs, and startWatchThread runs it on a new low-priority thread. The task polls the
 * VideoView's duration and position about once per second. When the position passes half the
 * duration it sends one midpoint request per URL and cancels itself. pause, unpause and cancel set
 * volatile flags the loop reads. trackVideoEnd sends end requests synchronously.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import android.widget.VideoView;

import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.Arrays;

public final class VideoTracker {
    private static final String logTag = "VideoTracker";
    /**
     * The runnable, not a thread. It is null when there are no URLs or after cancel, which makes
     * startWatchThread do nothing.
     */
    private Runnable watchThread;
    private static final int watchInterval = 1000;
    final static LoggerExt logger = LoggerExt.getInstance();
    final VideoView videoView;
    final String[] trackUrls;
    volatile boolean paused;
    volatile boolean cancelled;

    private Runnable createWatchTask() {
        return new Runnable(){
            // Polls up to three times 300 ms apart, stopping early once the duration is positive.
            // The last reading is returned, which can still be zero or less after about 900 ms.
            private int waitForDuration() {
                int videoDuration = 0;
                int waitCount = 3;
                do {
                    VideoTracker.sleep(300);
                    videoDuration = videoView.getDuration();
                }
                while (--waitCount > 0 && videoDuration <= 0);
                return videoDuration;
            }

            private void sendRequest(final String[] requestUrls, final String request) {
                String[] urlArray = requestUrls;
                int count = urlArray.length;
                for (int index = 0; index < count; ++index)
                {
                    RequestManager.makeTrackEventRequest(urlArray[index], request);
                }
            }

            @Override
            public void run() {
                int videoDuration = waitForDuration();
                logger.info(logTag, "Video duration: {0}", Integer.valueOf(videoDuration));
                // For example, a 30000 ms duration gives a midpoint of 15000.
                int videoMid = videoDuration / 2;
                int position = 0;
                // Loops until cancelled. While the duration is still unknown it is re-read on
                // every pass.
                while (!cancelled) {
                    if (videoDuration <= 0) {
                        videoDuration = videoView.getDuration();
                        videoMid = videoDuration / 2;
                    }
                    // Once the recorded position reaches the duration, the loop only sleeps until
                    // cancelled.
                    if (!paused && position < videoDuration) {
                        position = videoView.getCurrentPosition();
                        // A position in [mid, duration) sends the midpoint requests once. For
                        // example, 15200 of 30000 triggers them, and cancel then ends the loop.
                        if (position >= videoMid && position < videoDuration) {
                            logger.info(logTag, "Sending track video middle request...");
                            sendRequest(trackUrls, "VideoTracker TrackMiddle");
                            cancel();
                        } else {
                            VideoTracker.sleep(watchInterval);
                        }
                    } else {
                        VideoTracker.sleep(watchInterval);
                    }
                }
            }};
    }

    /**
     * A null URL is logged with errorMessage instead of being requested.
     */
    private static void sendRequest(final String requestUrl, final String requestType,
            final String errorMessage) {
        if (requestUrl == null)
        {
            logger.warn(logTag, errorMessage);
        }
        else
        {
            RequestManager.makeTrackEventRequest(requestUrl, requestType);
        }
    }

    /**
     * The watch task is built only for a non-empty URL array, so midpoint tracking is skipped for
     * null or empty URLs.
     */
    VideoTracker(VideoView view, String[] urls)
    {
        videoView = view;
        trackUrls = urls;
        if (urls != null && urls.length > 0) {
            watchThread = createWatchTask();
        } else {
            logger.warn(logTag, "Track video middle request will not be sent because of the url is null.");
        }
    }

    /**
     * Each call starts a new thread running the same runnable.
     */
    final void startWatchThread() {
        if (watchThread != null) {
            logger.debug(logTag, "Started middle point tracker...");
            final Thread thread = new Thread(watchThread);
            Utils.lowerThreadPriority(thread);
            thread.setName(Arrays.toString(trackUrls) + " tracker");
            thread.start();
        }
    }

    private void setPaused(boolean paused) {
        if (this.watchThread != null) {
            logger.debug(logTag, paused ? "Pause video watch thread." : "Unpause video watch thread.");
        }
        this.paused = paused;
    }

    final void pause() {
        setPaused(true);
    }

    final void unpause() {
        setPaused(false);
    }

    /**
     * Runs only once. It pauses first and drops watchTask so startWatchThread cannot start it
     * again. A running thread keeps its own reference and exits at its next cancelled check.
     */
    final void cancel() {
        if (!this.cancelled) {
            this.setPaused(true);
            if (watchThread != null) {
                logger.debug(logTag, "Cancel video watch thread.");
                watchThread = null;
            }
            this.cancelled = true;
        }
    }

    /**
     * Sends one end request per array element. Null elements are logged instead of sent.
     */
    static void trackVideoEnd(final String[] urls) {
        String[] urlArray = urls;
        int count = urlArray.length;
        for (int index = 0; index < count; ++index) {
            final String endUrl = urlArray[index];
            sendRequest(endUrl, "VideoTracker TrackEnd", "Can not send watch-to-the-end track request because of urls are null");
        }
    }

    /**
     * The interrupt is swallowed, so an interrupted watch thread keeps looping; only cancel ends
     * it.
     */
    static void sleep(final int interval) {
        try {
            Thread.sleep(interval);
        }
        catch (InterruptedException ie) {
        }
    }
}
