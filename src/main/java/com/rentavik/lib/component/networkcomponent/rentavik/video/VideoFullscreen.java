/*
 * Fullscreen video interstitial content. createView checks that RentavikFullscreenConfiguration
 * holds parameters for the intent's video URL and copies delays and URLs from them. It then builds
 * a FrameLayout with a VideoView under a bottom toolbar of skip and optional visit-site buttons,
 * and starts loading. MediaPlayer callbacks drive the rest: onPrepared starts tracking and reveals
 * the toolbar, completion sends end tracking and finishes, and an error finishes. When auto-play
 * is off, a loading dialog and a 10-second watchdog guard loading. Once the watchdog sets closed,
 * the player callbacks do nothing. The host's pause, resume and destroy calls toggle playback and
 * the tracker.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.rentavik.lib.component.networkcomponent.rentavik.AdapterSettings;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenConfiguration;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenContent;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

public final class VideoFullscreen implements MediaPlayer.OnCompletionListener, 
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        FullscreenContent {
    /**
     * Cleared to false in onActivityDestroyed.
     */
    public static volatile boolean active = false;
    /**
     * Intent extra key holding the video path, also used as the lookup key into
     * RentavikFullscreenConfiguration.
     */
    final static String videoUrlKey = "videoUrl";
    private final static String logTag = "VideoPlayerActivity";
    public final static Integer defaultVideoValue = Integer.valueOf(3);
    final static LoggerExt logger = LoggerExt.getInstance();
    /**
     * Bound to the activity's main looper in initFromIntent; it runs the load watchdog, toolbar
     * hiding and the delayed toolbar reveal.
     */
    private Handler handler;
    private ProgressDialog loadingDialog;
    /**
     * Root frame layout
     */
    private FrameLayout rootLayout;
    /**
     * Widget for playing video
     */
    private VideoView videoView;
    /**
     * Toolbar
     */
    RelativeLayout toolbar;
    /**
     * Skip button in the toolbar. Used for finishing to play the video.
     */
    ImageView skipButton;
    /**
     * Visit site image button
     */
    private ImageView visitSiteButton;
    /**
     * Display scale from Utils.getScale, used to turn the 48 dp toolbar height into pixels.
     */
    private float scale;
    /**
     * Height of the toolbar in pixels.
     */
    private int toolbarHeight;
    /**
     * Time interval of hiding toolbar with visit site and skip buttons.
     */
    private int hideDelay;
    /**
     * Time interval of showing skip button.
     */
    private Integer skipDelay;
    /**
     * Video file URL
     */
    private String videoUrl;
    /**
     * Fullscreen parameters to render
     */
    AdapterSettings fullscreenParams;
    /**
     * Flag which indicates if toolbar currently visible.
     */
    volatile boolean toolbarShown;
    /**
     * Flag which indicates that video is playing.
     * @see {@link #onResume(Activity)}
     * @see {@link #onPause(Activity)}
     */
    volatile boolean playing;
    /**
     * Created in initFromIntent and set to null in onActivityDestroyed.
     */
    private VideoTracker tracker;
    /**
     * Set only by loadWatchdog; afterwards onPrepared, onCompletion and onError ignore the player.
     */
    volatile boolean closed;
    /**
     * Host activity set in createView; the intent, views, dialog and finish calls all go through
     * it.
     */
    Activity activity;

    /**
     * Returns the pixel toolbar height divided by the given value, giving the factor that
     * stretches an image of that height to the toolbar. For example, a 72 px toolbar and a 36 px
     * bitmap give 2.
     */
    private float dpRatio(float toolbarHeightDp) {
        return toolbarHeight / toolbarHeightDp;
    }

    /**
     * Sizes a button image to exactly the toolbar height while keeping its aspect ratio. For
     * example, a 100x36 bitmap in a 72 px toolbar becomes 200x72.
     */
    private RelativeLayout.LayoutParams buildImageParams(BitmapDrawable rawImage) {
        // calculate scale ratio
        final float scale = dpRatio(rawImage.getBitmap().getHeight());
        // multiply image width by scale ratio
        int width = (int) (rawImage.getBitmap().getWidth() * scale);
        int height = toolbarHeight;
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Returns true only when the intent has extras and the configuration has client parameters for
     * the extra's URL. Otherwise it logs a warning and returns false.
     */
    private boolean hasVideoParams() {
        Activity activity = this.activity;
        String errorMessage = null;
        Intent intent = activity.getIntent();
        boolean result = false;
        if (intent == null || intent.getExtras() == null)
        {
            errorMessage = "Intent is NULL or extras are NULL";
        }
        else
        {
            String videoUrl = intent.getExtras().getString(videoUrlKey);
            if (RentavikFullscreenConfiguration.getFullscreenParams(videoUrl).getClientParams() == null)
            {
                errorMessage = "No video parameters for url: " + videoUrl;
            }
            else
            {
                // neither intent nor path is null
                result =  true;
            }
        }
        if (errorMessage != null)
        {
            logger.warn(logTag, errorMessage);
        }
        return result;
    }

    /**
     * Requires hasVideoParams to have passed and videoView to exist, since the tracker wraps it.
     * Every value needed later is copied into fields before the configuration entry is removed.
     */
    private void initFromIntent() {
        this.scale = Utils.getScale(this.activity);
        // 48 dp in pixels; for example, scale 1.5 gives 72.
        this.toolbarHeight = (int) (48 * this.scale);
        handler = new Handler(this.activity.getMainLooper());
        final Intent intent = this.activity.getIntent();
        this.videoUrl = intent.getExtras().getString(videoUrlKey);
        this.fullscreenParams = 
            RentavikFullscreenConfiguration.getFullscreenParams(this.videoUrl).getClientParams();
        // The toolbar hide delay comes from the load timeout and the skip-button delay from the
        // play timeout.
        this.hideDelay    = this.fullscreenParams.getLoadTimeoutMs();
        this.skipDelay    = this.fullscreenParams.getPlayTimeoutMs();
        this.tracker = new VideoTracker(this.videoView, this.fullscreenParams.getImpressionUrls());
        // parameters are not needed any more
        RentavikFullscreenConfiguration.removeFullscreenParams(this.videoUrl);
    }

    /**
     * Without auto-play, loadWatchdog fires after 10000 ms unless stopLoadWatchdog removes it
     * first (from onPrepared, onError or a dialog cancel).
     */
    private void startLoadWatchdog() {
        if (!this.fullscreenParams.isAutoPlay())
        {
            logger.info(logTag, "Starting video load watchdog...");
            handler.postDelayed(loadWatchdog, 10000);
        }
    }

    /**
     * The dialog is cancelable. Cancelling dismisses it, stops the watchdog and finishes the
     * activity, so backing out during loading closes the video.
     */
    private void showLoadingDialog() {
        loadingDialog = new ProgressDialog(this.activity,
                android.R.style.Theme_Translucent_NoTitleBar);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage("Loading video...");
        loadingDialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // finish video progress
                        dialog.dismiss();
                        stopLoadWatchdog();
                        activity.finish();
                    }
                });
        loadingDialog.setIndeterminate(true);
        loadingDialog.show();
    }

    /**
     * Skip button (id 3), right-aligned in the toolbar and hidden until skipDelay ms have passed.
     * A tap while the toolbar is hidden only reveals it; a tap while it is shown finishes the
     * activity.
     */
    private void createSkipButton() {
        skipButton = new ImageView(this.activity);
        skipButton.setId(3);
        skipButton.setPadding(0, 0, 0, 0);
        final BitmapDrawable skipImage = 
            (BitmapDrawable) Utils.getSkipImage(this.activity);
        skipButton.setImageDrawable(skipImage);
        // initially skip button is gone
        skipButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams skipButtonLayout = buildImageParams(skipImage);
        skipButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipButton.setLayoutParams(skipButtonLayout);
        // show skip button after skipDelay ms
        skipButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipButton.setVisibility(View.VISIBLE);
            }}, this.skipDelay.intValue());
        skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (toolbarShown)
                {
                    activity.finish();
                }
                else
                {
                    showToolbar();
                }
            }
        });
    }

    /**
     * Posts the same delayed reveal of the skip button that createSkipButton schedules.
     */
    private void scheduleSkipButton() {
        skipButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipButton.setVisibility(View.VISIBLE);
            }}, this.skipDelay.intValue());
    }

    /**
     * Builds the bottom toolbar (id 1), full width and toolbarHeight tall, invisible until
     * showToolbar. The visit-site button is added only when showControls is set. The toolbar is
     * added after the video view and brought to front so it overlays the video.
     */
    private void createToolbar() {
        toolbar = new RelativeLayout(this.activity);
        toolbar.setId(1);
        // initially toolbar is not visible
        toolbar.setVisibility(View.INVISIBLE);
        toolbar.setBackgroundDrawable(Utils.getToolbarImage(this.activity));
        FrameLayout.LayoutParams toolbarLayout = 
            new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, 
                    toolbarHeight,
                    Gravity.BOTTOM);
        toolbar.setLayoutParams(toolbarLayout);
        // add visit site button only if this field is needed
        if (this.fullscreenParams.isShowControls())
        {
            createVisitSiteButton();
            // add it to the toolbar
            toolbar.addView(visitSiteButton);
        }
        createSkipButton();
        // add skip button to the toolbar
        toolbar.addView(skipButton);
        this.rootLayout.addView(toolbar);
        this.rootLayout.bringChildToFront(toolbar);
    }

    /**
     * Performs the same toolbar setup as createToolbar but adds no buttons and does not attach the
     * toolbar to rootLayout.
     */
    private void initToolbar() {
        toolbar = new RelativeLayout(this.activity);
        toolbar.setId(1);
        // initially toolbar is not visible
        toolbar.setVisibility(View.INVISIBLE);
        toolbar.setBackgroundDrawable(Utils.getToolbarImage(this.activity));
        FrameLayout.LayoutParams toolbarLayout = 
            new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, 
                    toolbarHeight,
                    Gravity.BOTTOM);
        toolbar.setLayoutParams(toolbarLayout);
    }

    /**
     * Visit-site button (id 2), left-aligned. A tap while the toolbar is shown reports a click
     * through the adapter held weakly in fullscreenParams, and does nothing if that adapter was
     * collected. A tap while the toolbar is hidden only reveals the toolbar.
     */
    private void createVisitSiteButton() {
        visitSiteButton = new ImageView(this.activity);
        visitSiteButton.setId(2);
        visitSiteButton.setAdjustViewBounds(true);
        visitSiteButton.setPadding(0, 0, 0, 0);
        final BitmapDrawable visitSiteImage = (BitmapDrawable) Utils
                .getVisitSiteImage(this.activity);
        visitSiteButton.setImageDrawable(visitSiteImage);
        RelativeLayout.LayoutParams visitSiteButtonLayout = buildImageParams(visitSiteImage);
        visitSiteButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        visitSiteButton.setLayoutParams(visitSiteButtonLayout);
        visitSiteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (toolbarShown)
                {
                    final RentavikVideoAdaptor adapter = 
                        (RentavikVideoAdaptor) fullscreenParams.getVideoAdaptorRef().get();
                    if (adapter != null) {
                        adapter.getListener().adWasClicked(
                                "VideoInterstitial", true);
                    }
                }
                else
                {
                    showToolbar();
                }
            }
        });
    }

    /**
     * Called on each resume. Without auto-play the watch thread was started in onPrepared, so it
     * is only unpaused here. With auto-play the watch thread is started here instead.
     */
    private void startProgressTracking() {
        if (!this.fullscreenParams.isAutoPlay())
        {
            tracker.unpause();
        }
        else
        {
            logger.debug(logTag, 
                    "Starting video progress watcher on precached video...");
            tracker.startWatchThread();            
        }
    }

    /**
     * The dialog exists only when auto-play is off, hence the null check; isShowing avoids
     * dismissing twice.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Shows the toolbar and hides it again after hideDelay ms while the video is playing.
     */
    final void showToolbar() {
        this.toolbar.setVisibility(View.VISIBLE);
        setPopupToolbar(this.toolbar);
        toolbarShown = true;
        final Runnable hideToolbar = new Runnable() {
            public void run() {
                // Hiding happens only while playing. A toolbar shown during a pause stays visible,
                // and each showToolbar call posts its own hide runnable.
                if (playing)
                {
                    VideoFullscreen.setPullDownToolbar(toolbar);
                    toolbar.setVisibility(View.INVISIBLE);
                    toolbarShown = false;
                }
            }
        };
        handler.postDelayed(hideToolbar, hideDelay);
    }

    /**
     * Sets closed before finishing so any late prepared, error or completion callback is ignored.
     * Failures while dismissing or finishing are only logged.
     */
    private final Runnable loadWatchdog = new Runnable() {
        public void run() {
            logger.debug(logTag, "Video loading timed out! Closing video...");
            closed = true;
            try {
                dismissLoadingDialog();
                activity.finish();
            }
            catch (Exception e)
            {
                logger.error(logTag, Log.getStackTraceString(e));
            }
        }
    };

    /**
     * Uses the same auto-play condition as startLoadWatchdog; with auto-play nothing was posted,
     * so there is nothing to remove.
     */
    final void stopLoadWatchdog() {
        if (!this.fullscreenParams.isAutoPlay())
        {
            logger.info(logTag, "Video watchdog stopped.");
            handler.removeCallbacks(this.loadWatchdog);
        }
    }

    /**
     * Fades in from 0 to 1 alpha while sliding up from one own height below its place, over 500
     * ms. fillAfter keeps the final state.
     */
    private static void setPopupToolbar(ViewGroup viewGroup) {
        final AnimationSet set = new AnimationSet(true);
        final Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        final Animation translateAnimation =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        set.setDuration(500);
        set.setFillAfter(true);
        viewGroup.startAnimation(set);
    }

    /**
     * Reverse of setPopupToolbar: fades out and slides down by its own height over 500 ms, and
     * fillAfter keeps it there.
     */
    static void setPullDownToolbar(ViewGroup viewGroup) {
        final AnimationSet set = new AnimationSet(true);
        final Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        final Animation slideDown =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        set.addAnimation(fadeOut);
        set.addAnimation(slideDown);
        set.setDuration(500);
        set.setFillAfter(true);
        viewGroup.startAnimation(set);
    }

    /**
     * The order matters: activity must be set before hasVideoParams reads its intent, and
     * videoView must exist before initFromIntent builds the tracker. When parameters are missing
     * it returns null and creates no watchdog, dialog or tracker.
     */
    @Override
    public View createView(Activity activity) {
        final boolean flag;
        this.activity = activity;
        this.rootLayout = new FrameLayout(this.activity);
        this.videoView = new VideoView(this.activity);
        // check that video parameters are available
        flag = hasVideoParams();
        if (!flag)
        {
            return null;
        }
        this.initFromIntent();
        this.startLoadWatchdog();
        // Set before playback so a toolbar shown early can auto-hide.
        this.playing = true;
        if (!this.fullscreenParams.isAutoPlay())
        {
            this.showLoadingDialog();
        }
        this.videoView.setId(4);
        // keep screen on while playing
        this.videoView.setKeepScreenOn(true);
        // receive focus
        this.videoView.requestFocus();
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setVideoPath(this.videoUrl);
        this.videoView.setOnErrorListener(this);
        // The video fills the frame and is added first so the toolbar added by createToolbar draws
        // over it.
        this.rootLayout.addView(this.videoView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT,
                    Gravity.CENTER));

        this.createToolbar();

        return this.rootLayout;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    /**
     * Sends the watch-to-end tracking to the click URLs and finishes, unless the watchdog already
     * closed the video.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!closed)
        {
            logger.info(logTag, "Completed playing video file: {0}", this.videoUrl);
            logger.info(logTag, "Sending watch-to-the-end track request...");
            VideoTracker.trackVideoEnd(this.fullscreenParams.getClickUrls());
            activity.finish();
        }
    }

    /**
     * Cancelling stops the tracker's watch loop; setting the field to null makes a repeated
     * destroy skip the cancel.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        active = false;
        if (tracker != null)
        {
            tracker.cancel();
            tracker  = null;
        }
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so onCompletion is not also called
     * and no end tracking is sent.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!closed)
        {
            this.stopLoadWatchdog();
            tracker.cancel();
            logger.warn(logTag, "Error while playing video file: {0}",
                    this.videoUrl);
            activity.finish();
        }
        return true;
    }

    /**
     * Always consumes the back key. Back only reveals the toolbar, so the user leaves through the
     * skip button.
     */
    @Override
    public boolean handlesBackKey() {
        if (!toolbarShown)
            showToolbar();
        return true;
    }

    /**
     * Logs every info event at warning level and returns false, leaving the event unhandled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        logger.warn(logTag, "Info playing video file: {0}", this.videoUrl);
        return false;
    }

    @Override
    public boolean onKey(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    final void refreshLayouts() {
        rootLayout.invalidate();
        rootLayout.requestLayout();
        toolbar.invalidate();
        toolbar.requestLayout();
    }

    /**
     * Clearing playing stops pending hide runnables from hiding the toolbar. The video and tracker
     * are paused so the midpoint check does not advance.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        playing = false;
        videoView.pause();
        tracker.pause();
        dismissLoadingDialog();
    }

    /**
     * Without auto-play the watch thread starts here once the video is ready. The layouts are
     * refreshed now and again after 1000 ms, when the toolbar is first shown.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!closed)
        {
            this.stopLoadWatchdog();
            // start watching video track progress
            if (!this.fullscreenParams.isAutoPlay())
            {
                logger.debug(logTag,
                        "Starting video progress watcher on unprecached video...");
                tracker.startWatchThread();
            }
            refreshLayouts();
            // refresh layouts again and show the toolbar after a second
            handler.postDelayed(
                    new Runnable(){
                        @Override
                        public void run() {
                            refreshLayouts();
                            showToolbar();
                        }
                    }, 1000);
            this.dismissLoadingDialog();
        }
    }

    /**
     * Restarts the video and resumes or starts midpoint tracking through startProgressTracking.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        playing = true;
        videoView.start();
        this.startProgressTracking();
    }

}
