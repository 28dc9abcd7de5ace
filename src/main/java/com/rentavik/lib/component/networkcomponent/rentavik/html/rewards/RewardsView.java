/*
 * Hosts an HTML rewards page in a WebView and drives two kinds of native video and browser overlay
 * from it. The full-screen RewardsVideoPlayer and the ModalBrowserView each replace every child of
 * the activity's content frame until closed. The inline BaseVideoPlayer is started when page
 * script raises an alert that carries a video source. Calls from native code into the page are
 * built as javascript: URLs, and loads through this view are posted to the main looper, so
 * background threads such as the playback poller can use them. Page-ready flags gate those calls:
 * they drop while a page loads and rise once onPageFinished has injected the helper functions,
 * after which lifecycle, attach and visibility callbacks become bridge state events.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.rentavik.lib.component.networkcomponent.ActivityListener;
import com.rentavik.lib.component.networkcomponent.rentavik.delegate.ChromeClientDelegate;
import com.rentavik.lib.component.networkcomponent.rentavik.delegate.WebClientDelegate;
import com.rentavik.lib.component.networkcomponent.rentavik.html.BaseVideoPlayer;
import com.rentavik.lib.component.networkcomponent.rentavik.html.RewardsHostListener;
import com.rentavik.lib.component.networkcomponent.rentavik.video.VideoCache;
import com.rentavik.lib.component.networkcomponent.rentavik.video.VideoEventListener;
import com.rentavik.lib.constants.Constants;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for MediaPlayer, click, playback, caching, resource and activity
 * callbacks, so every callback reads and writes the same overlay fields below.
 */
public class RewardsView extends LoadingAwareWebView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        View.OnClickListener, RewardsHostListener, ResourceListener, PlaybackListener, VideoEventListener, ActivityListener {

    public static final String BRIDGE_VERSION = "1";

    /**
     * Runs the page's optional bridge-loaded callback; notifyBridgeLoaded sends it at most once
     * per page load.
     */
    static final String BRIDGE_LOADED_SCRIPT = "console.log(\"firing window.rentavikBridgeLoaded if defined\"); if (window.rentavikBridgeLoaded != null) window.rentavikBridgeLoaded();";

    static final String TAG = "RewardsView";

    static final LoggerExt LOG = LoggerExt.getInstance();

    /**
     * Alert messages that start with this marker are treated as video requests by handleVideoUrl;
     * the injected play function builds them as marker, "=", then the found source.
     */
    private static final String VIDEO_PREFIX = "pVideo";

    /**
     * getVideoUrl splits the alert text on this sequence, so the source must follow a quote right
     * after the equals sign.
     */
    private static final String SRC_ATTR_DELIMITER = "=\"";

    /**
     * Returned as the video URL while no full-screen player exists.
     */
    private static final String NONE_URL = "none";

    /**
     * Every UI-touching task is posted here, so the callers may run on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True only between onPageFinished and the next onPageStarted; while false, evaluateBridgeCall
     * and setBridgeState send nothing.
     */
    volatile boolean pageReady;

    /**
     * Reset at each page start so the bridge-loaded script fires once for every page.
     */
    volatile boolean bridgeLoaded;

    /**
     * Last state pushed to the page; it is left unchanged while the page is not ready, so that
     * state is sent again when the page becomes ready.
     */
    private RewardsBridgeState bridgeState = RewardsBridgeState.LOADING;

    /**
     * Makes release run its teardown only once, whether it is reached from destroy or from
     * activity destruction.
     */
    volatile boolean released;

    /**
     * Non-null while the modal browser covers the content frame; openModalBrowser and playVideo
     * refuse to open while this or videoPlayer is set.
     */
    ModalBrowserView modalBrowser;

    /**
     * Full-screen player controlled through the bridge, separate from the inline videoView.
     */
    RewardsVideoPlayer videoPlayer;

    /**
     * Shared with the progress polling thread, whose loop runs until this becomes true.
     */
    volatile boolean videoEnded;

    /**
     * Duration in milliseconds read by the poller, with 0 replaced by 1000.
     */
    volatile int videoDuration;

    /**
     * Inline player started from a page alert; the poller re-reads this field on each pass because
     * closeVideoPlayer may clear it from another thread.
     */
    BaseVideoPlayer videoView;

    private VideoCache videoCache;

    /**
     * The activity's content frame, found on first attach; overlays are added here and it is
     * cleared on release.
     */
    ViewGroup container;

    private RewardsContentProvider contentProvider;

    /**
     * Snapshot of the content frame's children, taken before an overlay removes them and re-added
     * when that overlay closes.
     */
    private List<View> hiddenViews;

    ViewEventListener nativeControlListener;

    /**
     * The client setters below are overridden, so these plain clients end up wrapped in the
     * delegates that carry the page hooks; the script interface is added only on API 17 and later.
     */
    public RewardsView(final Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= 17) {
            // Exposes this object to page script under this name.
            addJavascriptInterface(this, "rentavikBridge");
        }
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * A back press closes the modal browser first, or else the full-screen video, and only when a
     * container exists. It separately closes the inline player if that is playing, so one press
     * can close two things. Returns whether anything was closed.
     */
    @Override
    public final boolean onKey(final Activity activity, final int keyCode, final KeyEvent event) {
        boolean wasHandled = false;
        if ((event.KEYCODE_BACK == keyCode) && (container != null)) {
            if (modalBrowser != null) {
                closeBrowser();
                wasHandled = true;
            } else if (videoPlayer != null) {
                closeVideo();
                wasHandled = true;
            }
        }

        if ((event.KEYCODE_BACK == keyCode) && (videoView != null && videoView.getVideoView().isPlaying())) {
            closeVideoPlayer();
            wasHandled = true;
        }

        return wasHandled;
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        // WebView.onPause/onResume exist only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT > 10) {
            onPause();
            if (modalBrowser != null) {
                modalBrowser.getWebView().onPause();
            }
        }
        // VideoView.suspend needs API 8.
        if (videoPlayer != null && Build.VERSION.SDK_INT >= 8) {
            videoPlayer.getVideoView().suspend();
        }
        // The page hears "backgrounded" before the inline player is stopped; closing it also ends
        // the polling thread through videoEnded.
        fireCommonEvent("backgrounded");
        closeVideoPlayer();
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        // Passes true because no destroy call follows here, so release must destroy the WebView
        // itself.
        release(true);
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        if (Build.VERSION.SDK_INT > 10) {
            onResume();
            if (modalBrowser != null) {
                modalBrowser.getWebView().onResume();
            }
        }
        if (videoPlayer != null && Build.VERSION.SDK_INT >= 8) {
            videoPlayer.getVideoView().resume();
        }
        // Mirrors onActivityPaused, but the inline player closed there is not recreated.
        fireCommonEvent("foregrounded");
    }

    /**
     * Sends HIDDEN while the page can still receive it, then stops playback and loading, drops the
     * cache listener so caching callbacks stop reaching this view, and clears the view references.
     * Pass releaseWebView false when the caller destroys the WebView itself, as destroy does.
     */
    private void release(final boolean releaseWebView) {
        if (!released) {
            setBridgeState(RewardsBridgeState.HIDDEN);
            released = true;
            closeVideoPlayer();
            stopLoading();
            if (releaseWebView) {
                // Calls super rather than destroy so release is not entered again.
                super.destroy();
            }
            if (contentProvider != null) {
                contentProvider.release();
            }
            if (videoCache != null) {
                videoCache.setListener(null);
                videoCache = null;
            }
            container = null;
            hiddenViews = null;
        }
    }

    /**
     * Sends only real changes on a ready page; arguments go in unquoted, so the page gets an
     * object literal such as {bridgeState: "hidden"}.
     */
    final void setBridgeState(final RewardsBridgeState newState) {
        if (pageReady && bridgeState != newState) {
            bridgeState = newState;
            evaluateBridgeCall("rentavikRewardsBridge.fireCommonEvent('", "stateChanged", false, false,
                    "{bridgeState: \"" + bridgeState.name().toLowerCase() + "\"}");
        }
    }

    final void setNativeControlListener(final ViewEventListener listener) {
        nativeControlListener = listener;
    }

    /**
     * Ignores alerts without the marker. When the source is found, any running inline player is
     * stopped before a new one is built, so at most one exists. Requires container to be set and
     * the context to be an Activity.
     */
    final void handleVideoUrl(final String currentURL) {
        if (currentURL.startsWith(VIDEO_PREFIX)) {
            final String src = getVideoUrl(currentURL);
            if (src != null) {
                closeVideoPlayer();
                videoView = new BaseVideoPlayer(getContext());
                // Registers this view's MediaPlayer callbacks, so onPrepared starts the progress
                // poller and onCompletion ends it.
                videoView.setMediaPlayerListeners(this, this, this);
                reattachVideoView();
                videoView.play(src);
            }
        }
    }

    final void notifyBridgeLoaded() {
        // Needs a ready page and a shown view; the flag is set after queuing the script, so a
        // later attach or visibility change does not repeat it.
        if (pageReady && !bridgeLoaded && isShown()) {
            evaluateJavascript(BRIDGE_LOADED_SCRIPT);
            bridgeLoaded = true;
        }
    }

    /**
     * String arguments are wrapped in single quotes, for example fireCommonEvent("x", 5) sends
     * fireCommonEvent('x','5').
     */
    final void fireCommonEvent(final String name, final Object... arguments) {
        evaluateBridgeCall("rentavikRewardsBridge.fireCommonEvent('", name, true, false, arguments);
    }

    final void fireVideoEvent(final String name, final Object... arguments) {
        evaluateBridgeCall("rentavikRewardsBridge.fireVideoEvent('", name, true, false, arguments);
    }

    /**
     * Builds one guarded statement: it checks that the page's rewards bridge object is defined,
     * then calls the given function with the event name and each argument appended after a comma.
     * Example: fireVideoEvent("timeUpdate", 12) produces ...fireVideoEvent('timeUpdate','12');.
     * Arguments are appended by toString and are not escaped. Nothing is sent while pageReady is
     * false.
     */
    private void evaluateBridgeCall(final String functionCall, final String methodName, final boolean isBridgeString,
            final boolean isJsString, final Object... arguments) {
        if (pageReady) {
            final StringBuilder js = new StringBuilder();
            js.append("if (typeof rentavikRewardsBridge != \"undefined\")").append(functionCall).append(methodName)
                    .append("'");
            if (arguments != null && arguments.length > 0) {
                for (final Object argument : arguments) {
                    js.append(",");
                    if (isBridgeString) {
                        js.append("'"); // add arguments in form ,'arg1'
                    }
                    js.append(argument);
                    if (isBridgeString) {
                        js.append("'");
                    }
                }
            }
            js.append(");");
            evaluateJavascript(js.toString());
        }
    }

    private void evaluateJavascript(final String java) {
        // Goes through the overridden loadUrl, so the script runs on the main thread.
        loadUrl(new StringBuilder().append("javascript:").append(java).toString());
    }

    /**
     * Returns the text after the first quote-equals sequence minus its last character, or null.
     * Example: pVideo="clip.mp4" splits into pVideo and clip.mp4", and the trailing quote is
     * dropped, giving clip.mp4. Text without the sequence, or with nothing after it, gives null.
     */
    private static String getVideoUrl(final String src) {
        String videoUrl = null;
        try {
            final String[] srcParts = src.split(SRC_ATTR_DELIMITER);
            if (srcParts.length >= 2 && srcParts[1].length() > 0) {
                videoUrl = srcParts[1].substring(0, srcParts[1].length() - 1);
            }
        } catch (final Exception e) {
            videoUrl = null;
        }
        return videoUrl;
    }

    /**
     * Restores the no-limits window flag that reattachVideoView clears when the inline player is
     * shown.
     */
    private void removeVideoView() {
        if (container != null && videoView != null) {
            container.removeView(videoView);
            ((Activity)getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Sets videoEnded first so the polling thread exits its loop. It then removes the inline
     * player, restores the window flag and stops playback. It is a no-op apart from the flag when
     * no player exists.
     */
    private void closeVideoPlayer() {
        videoEnded = true;
        if (container != null && videoView != null) {
            container.removeView(videoView);
            ((Activity)getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (videoView != null) {
            videoView.getVideoView().stopPlayback();
            videoView.hideProgress();
        }
        videoView = null;
    }

    /**
     * Restores the saved children after removing the browser, and fires a distinct event when
     * there was nothing to close. Callers must run on the main thread because it edits the view
     * tree.
     */
    final void closeBrowser() {
        if (modalBrowser != null) {
            container.removeView(modalBrowser);
            modalBrowser.setCloseListener(null);
            modalBrowser = null;
            restoreHiddenViews();
            fireCommonEvent("browserClosed");
        } else {
            fireCommonEvent("browserWasNotOpened");
        }
    }

    /**
     * Restores the window flag cleared by playVideo, releases the player and puts back the saved
     * views. With no player it reports videoNotLoaded through the video channel.
     */
    final void closeVideo() {
        if (videoPlayer != null) {
            ((Activity)getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            container.removeView(videoPlayer);
            videoPlayer.release();
            videoPlayer = null;
            restoreHiddenViews();
            fireCommonEvent("videoClosed");
        } else {
            fireVideoEvent("videoNotLoaded");
        }
    }

    /**
     * Must run before removeAllViews; a second call without a restore replaces the earlier
     * snapshot, which the open guards prevent.
     */
    final void saveChildViews() {
        if (container != null) {
            final int childCount = container.getChildCount();
            hiddenViews = new ArrayList<View>(childCount);
            for (int i = 0; i < childCount; ++i) {
                hiddenViews.add(container.getChildAt(i));
            }
        }
    }

    /**
     * Re-adds views in their original order and clears the snapshot, so a second call does
     * nothing.
     */
    private void restoreHiddenViews() {
        if (container != null && hiddenViews != null) {
            for (final View view : hiddenViews) {
                container.addView(view);
            }
            hiddenViews = null;
        }
    }

    static RewardsBridgeState getState(final boolean isShown) {
        return isShown ? RewardsBridgeState.DEFAULT : RewardsBridgeState.HIDDEN;
    }

    /**
     * Looks up the content frame from the root view the first time the view is attached, then
     * reports readiness and visibility; both calls do nothing until the page is ready.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (container == null) {
            // The cast requires android.R.id.content to be a FrameLayout, as it is in an activity
            // window.
            container = (FrameLayout)(getRootView().findViewById(android.R.id.content));
        }
        notifyBridgeLoaded();
        setBridgeState(getState(isShown()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setBridgeState(RewardsBridgeState.HIDDEN);
    }

    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        notifyBridgeLoaded();
        // Uses the visibility passed in, which may belong to an ancestor, rather than isShown.
        setBridgeState(getState(visibility == VISIBLE));
    }

    /**
     * Posting lets any thread load a URL or script; loads run in posting order on the main looper,
     * so injected helper definitions are queued ahead of later bridge calls.
     */
    @Override
    public void loadUrl(final String url) {
        // The task's execute body calls the real WebView load.
        mainHandler.post(new ViewTask(this, (byte) 0) {
            @Override
            public final void execute() {
                RewardsView.super.loadUrl(url);
            }
        });
    }

    @Override
    public void loadDataWithBaseURL(final String baseUrl, final String data, final String mime, final String encoding,
            final String historyUrl) {
        mainHandler.post(new ViewTask(this, (byte) 0) {
            @Override
            final void execute() {
                RewardsView.super.loadDataWithBaseURL(baseUrl, data, mime, encoding, historyUrl);
            }
        });
    }

    /**
     * Wraps every client set on this view so the alert and console hooks stay in place.
     */
    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new ChromeClientDelegate(client) {

            @Override
            public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
                handleVideoUrl(message);
                super.onJsAlert(view, url, message, result);
                result.confirm();
                return true;
            }

            @Override
            public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
                LOG.debug(TAG, "console.log({0}, line {1})", consoleMessage.message(), consoleMessage.lineNumber());
                super.onConsoleMessage(consoleMessage);
                return true;
            }

            @Override
            public void onConsoleMessage(final String message, final int lineNumber, final String sourceID) {
                LOG.debug(TAG, "console.log({0}, line {1})", message, lineNumber);
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

        });
    }

    /**
     * Wraps the given client with page-ready tracking, helper injection and link routing.
     */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new WebClientDelegate(client) {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Bridge calls stop until the new page finishes, so events are not sent into a
                // half-loaded page.
                pageReady = false;
                bridgeLoaded = false;
            }

            // Injects the page-side video helpers and seeds a zero progress object, so the
            // duration and current-time functions have data before playback. Only then is the page
            // marked ready and told about the bridge and its state.
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);

                // The play helper sends the marker, "=" and the found source through alert, which
                // onJsAlert turns into inline playback.
                view.loadUrl("javascript:function rentavik_videoPlay() {alert(\"" + VIDEO_PREFIX + "=\"+ findVideoSrc()); return false; }");
                // The dispatch helpers fire play, timeupdate and ended DOM events on the element
                // whose id is held in a page global; the polling thread triggers them.
                view.loadUrl("javascript:function rentavik_dispatchPlay() { var rentavik_evt = document.createEvent('Event'); rentavik_evt.initEvent('play', true, true); return document.getElementById(rentavik_videoElement).dispatchEvent(rentavik_evt); }");
                view.loadUrl("javascript:function rentavik_dispatchTimeupdate() { var rentavik_evt = document.createEvent('Event'); rentavik_evt.initEvent('timeupdate', true, true); return document.getElementById(rentavik_videoElement).dispatchEvent(rentavik_evt); }");
                view.loadUrl("javascript:function rentavik_dispatchEnded() { var rentavik_evt = document.createEvent('Event'); rentavik_evt.initEvent('ended', true, true); return document.getElementById(rentavik_videoElement).dispatchEvent(rentavik_evt); }");
                loadVideoProgress(0, 0);
                view.loadUrl("javascript:function rentavik_videoDuration() { return rentavik_videoDummy.duration; }");
                view.loadUrl("javascript:function rentavik_videoCurrentTime() { return rentavik_videoDummy.currentTime; }");
                // Takes the first src= match from the element's inner HTML, including its quotes,
                // which getVideoUrl later strips; without a match it falls back to the element's
                // own src.
                view.loadUrl("javascript:function findVideoSrc() {var rentavik_videoElementObject = document.getElementById(rentavik_videoElement);"
                        + "if (rentavik_videoElementObject) {var content = rentavik_videoElementObject.innerHTML,"
                        + "srcs = content.match(/src=(.+\")/);if (srcs == null || srcs.length < 2) {return rentavik_videoElementObject.src;}"
                        + "return srcs[1]; }}");

                pageReady = true;
                notifyBridgeLoaded();
                setBridgeState(getState(isShown()));
            }

            @Override
            public void onLoadResource(final WebView view, final String url) {
                LOG.debug(TAG, "Loading {0}", url);
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                final boolean callbackResult = super.shouldOverrideUrlLoading(view, url);
                if (!callbackResult) {
                    // The prefix test also matches https and is case-insensitive.
                    if (url.toLowerCase().startsWith("http")) {
                        LOG.info(TAG, "Url to open in current window {0}", url);
                        view.loadUrl(url);
                    } else {
                        try {
                            LOG.info(TAG, "Url to open in new window {0}", url);
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getContext().startActivity(intent);
                        } catch (final ActivityNotFoundException e) {
                            LOG.error(TAG, e.getMessage());
                        }
                    }
                }
                // the url is always treated as handled here
                return true;
            }
        });
    }

    /**
     * Runs on the main thread. A null URL is ignored without an event, and any launch failure is
     * reported to the page.
     */
    @Override
    public final void openUrlExternal(final String url) {
        mainHandler.post(new ViewTask(this, (byte) 0) {
            @Override
            final void execute() {
                LOG.debug(TAG, "Executing 'openUrlExternal' {0}", url);
                if (url != null) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (final Exception e) {
                        LOG.error(TAG, e.getMessage());
                        fireCommonEvent("externalUrlCouldNotBeOpened");
                    }
                }
            }
        });
    }

    private void openUrlInBrowser(final String url) {
        openUrlExternal(url);
    }

    /**
     * Opens one overlay at a time. It refuses, with an event, if the URL or container is missing
     * or if a browser or full-screen video is already showing. Otherwise it hides the current
     * children behind a full-size browser that reports back through onClick.
     */
    private void openModalBrowser(final String url, final boolean addNavButtons) {
        mainHandler.post(new ViewTask(this, (byte) 0) {
            @Override
            final void execute() {
                LOG.debug(TAG, "Executing 'openUrlModal' {0}", url);
                if (url == null || container == null || modalBrowser != null || videoPlayer != null) {
                    fireCommonEvent("browserCouldNotBeOpened");
                } else {
                    modalBrowser = new ModalBrowserView(getContext(), url, addNavButtons);
                    modalBrowser.setCloseListener(RewardsView.this);
                    modalBrowser.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    saveChildViews();
                    container.removeAllViews();
                    container.addView(modalBrowser);
                    fireCommonEvent("browserOpened");
                }
            }
        });
    }

    /**
     * Not gated by pageReady, unlike bridge events; the script checks for the page callback
     * itself.
     */
    @Override
    public final void sendSdkVersion() {
        evaluateJavascript("if (window.rentavikSdkVersion != null) window.rentavikSdkVersion('" + Constants.sdkVersion
                + "')");
    }

    /**
     * The modal browser is given this view as its close listener, so a click from it closes the
     * browser.
     */
    @Override
    public void onClick(final View v) {
        if (modalBrowser == v) {
            closeBrowser();
        }
    }

    /**
     * These playback callbacks from the full-screen player are forwarded to the page as video
     * events.
     */
    @Override
    public final void onError2() {
        fireVideoEvent("couldNotPlayVideo");
    }

    /**
     * Uses the same one-overlay guard as the modal browser. It clears the no-limits window flag
     * while the player covers the content frame, and closeVideo sets it back.
     */
    private void playVideo(final String url) {
        mainHandler.post(new ViewTask(this, (byte) 0) {
            @Override
            final void execute() {
                LOG.debug(TAG, "Executing 'playVideo' {0}", url);
                if (container == null || videoPlayer != null || modalBrowser != null) {
                    fireVideoEvent("couldNotPlayVideo");
                } else {
                    final Context context = getContext();
                    ((Activity)getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    videoPlayer = new RewardsVideoPlayer(context);
                    videoPlayer.setPlaybackListener(RewardsView.this);
                    videoPlayer.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    saveChildViews();
                    container.removeAllViews();
                    container.addView(videoPlayer);
                    videoPlayer.play(url);
                    fireCommonEvent("videoOpened");
                }
            }
        });
    }

    /**
     * Unparseable colours are logged and leave the background unchanged.
     */
    private void setBackgroundColor(final String colorString) {
        final Integer color = Utils.getColorFromHex(colorString);
        if (color != null) {
            LOG.debug(TAG, "Setting {0} background color to Rewards view", colorString);
            setBackgroundColor(color);
        } else {
            LOG.warn(TAG, "Can not parse {0} background color", colorString);
        }
    }

    @Override
    public final void onPause3() {
        fireVideoEvent("paused");
    }

    @Override
    public final void onCompletion2() {
        fireVideoEvent("ended");
    }

    @Override
    public final void onPrepared2() {
        fireVideoEvent("started");
    }

    /**
     * Returns false, leaving the error unhandled here.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Starts a low-priority thread that mirrors inline playback into the page once a second. It
     * publishes duration and position through the progress object and fires timeupdate until the
     * position reaches the duration, videoEnded is set, or the player is gone. Example: duration
     * 30000 and position 12000 publish {duration: 30000, currentTime: 12000}.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.hideProgress();
        // Cleared before the thread starts so its loop runs.
        videoEnded = false;
        final Thread videoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-checked because the player may already have been closed before this thread
                // runs.
                final BaseVideoPlayer startView = videoView;
                if (startView == null) {
                    return;
                }
                videoDuration = startView.getVideoView().getDuration();
                // A reported duration of 0 becomes 1000 so the loop's position test has a non-zero
                // bound.
                videoDuration = videoDuration == 0 ? 1000 : videoDuration;
                loadVideoProgress(videoDuration, 0);
                loadUrl("javascript:rentavik_dispatchPlay();");
                while (!videoEnded) {
                    VideoView videoPlayer = null;
                    final BaseVideoPlayer currentView = videoView;
                    if (currentView != null) {
                        videoPlayer = currentView.getVideoView();
                    }
                    if (videoPlayer == null) {
                        break;
                    }
                    final int videoCurrentTime = videoPlayer.getCurrentPosition();
                    // Once the position reaches the duration, the loop stops without firing ended;
                    // onCompletion does that.
                    if (videoCurrentTime < videoDuration) {
                        loadVideoProgress(videoDuration, videoCurrentTime);
                        loadUrl("javascript:rentavik_dispatchTimeupdate();");
                    } else {
                        videoEnded = true;
                    }
                    sleep();
                }
            }
        });
        Utils.lowerThreadPriority(videoThread);
        videoThread.start();
    }

    /**
     * Publishes a final full-duration progress, fires timeupdate and then ended, and closes the
     * inline player. Example: with no duration read yet, 1000 is used for both values.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        final int duration = videoDuration == 0 ? 1000 : videoDuration;
        loadVideoProgress(duration, duration);
        loadUrl("javascript:rentavik_dispatchTimeupdate();");
        loadUrl("javascript:rentavik_dispatchEnded();");
        videoEnded = true;
        closeVideoPlayer();
    }

    /**
     * Redefines the page global that the injected duration and current-time helpers read.
     */
    final void loadVideoProgress(final int duration, final int currentTime) {
        loadUrl("javascript:var rentavik_videoDummy = { \"duration\" : " + duration + ", \"currentTime\" : "
                + currentTime + "};");
    }

    /**
     * Sets the poller's one-second interval; an interrupt only shortens that wait.
     */
    static void sleep() {
        try {
            Thread.sleep(1000);
        } catch (final InterruptedException ie) {
            // nothing to do
        }
    }

    /**
     * Reverse portrait and landscape constants need API 9 (Gingerbread).
     */
    private static boolean supportReverseLayout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    @Override
    public final void onResume2() {
        fireVideoEvent("unpaused");
    }

    private boolean canOpenUrl(final String theUrlToCheck) {
        LOG.debug(TAG, "Executing 'canOpenUrl' {0}", theUrlToCheck);
        return isIntentAvailable(getContext(), theUrlToCheck);
    }

    /**
     * Treats the given string as an intent action, not as data, and checks for activities that
     * accept it in the default category. Null gives false.
     */
    private static boolean isIntentAvailable(final Context context, final String action) {
        boolean result = false;
        if (action != null) {
            final Intent intent = new Intent(action);
            final PackageManager packageManager = context.getPackageManager();
            final List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Uses the shared cache instance and registers this view for its callbacks; release clears
     * that listener again.
     */
    private void precacheVideo(final String url) {
        LOG.debug(TAG, "Executing 'precacheVideo' {0}", url);
        videoCache = VideoCache.getInstance(getContext());
        videoCache.setListener(this);
        videoCache.preloadVideo(url);
    }

    @Override
    public final void onVideoStarted(final String videoUrl) {
        LOG.debug(TAG, "Started caching of {0}...", videoUrl);
    }

    /**
     * This callback marks a finished cache and is reported to the page as precached.
     */
    @Override
    public final void onVideoMiddle(final String videoUrl) {
        LOG.debug(TAG, "Finished caching of {0}.", videoUrl);
        fireVideoEvent("precached");
    }

    /**
     * This callback marks a failed cache and is reported as precachedFailed.
     */
    @Override
    public final void onVideoEnded(final String videoUrl) {
        LOG.debug(TAG, "Failed to cache {0}.", videoUrl);
        fireVideoEvent("precachedFailed");
    }

    /**
     * Forwards caching progress to the page as a timeUpdate argument.
     */
    @Override
    public final void onProgress(final int progress) {
        fireVideoEvent("timeUpdate", progress);
    }

    @Override
    public final void onResourceLoaded(final String id, final String content) {
        LOG.debug(TAG, "Loaded resource: id - {0},\ncontent: {1}", id, content);
    }

    /**
     * Releases without destroying the WebView, then destroys it here exactly once for this call.
     */
    @Override
    public void destroy() {
        release(false);
        super.destroy();
    }

    /**
     * Reads videoPlayer when the task runs; a start from position 0 is reported as started before
     * playback begins.
     */
    private void play() {
        mainHandler.post(new VideoViewTask(this, (byte) 0) {
            @Override
            final void playVideo() {
                LOG.debug(TAG, "Executing 'play'");
                final VideoView videoView = videoPlayer.getVideoView();
                if (videoView.getCurrentPosition() == 0) {
                    fireVideoEvent("started");
                }
                videoView.start();
            }
        });
    }

    /**
     * Toggles the full-screen player. When stopped, it starts playback and reports started at
     * position 0 or unpaused elsewhere; when playing, it reports paused and pauses.
     */
    private void pause() {
        mainHandler.post(new VideoViewTask(this, (byte) 0) {
            @Override
            final void playVideo() {
                LOG.debug(TAG, "Executing 'pause'");
                final VideoView videoView = videoPlayer.getVideoView();
                if (!videoView.isPlaying()) {
                    if (videoView.getCurrentPosition() == 0) {
                        fireVideoEvent("started");
                    } else {
                        fireVideoEvent("unpaused");
                    }
                    videoView.start();
                } else {
                    fireVideoEvent("paused");
                    videoView.pause();
                }
            }
        });
    }

    /**
     * Reports unpaused and a zero timeUpdate before stopping the player.
     */
    private void stop() {
        mainHandler.post(new VideoViewTask(this, (byte) 0) {
            @Override
            final void playVideo() {
                LOG.debug(TAG, "Executing 'stop'");
                fireVideoEvent("unpaused");
                fireVideoEvent("timeUpdate", 0);
                videoPlayer.stop();
            }
        });
    }

    private void closePlayer() {
        mainHandler.post(new ViewTask(this, (byte) 0) {
            @Override
            final void execute() {
                LOG.debug(TAG, "Executing 'closePlayer'");
                closeVideo();
            }
        });
    }

    /**
     * Returns -1 when there is no full-screen player; otherwise milliseconds from the VideoView.
     */
    private int getVideoDuration() {
        LOG.debug(TAG, "Executing 'duration'");
        return videoPlayer == null ? -1 : videoPlayer.getVideoView().getDuration();
    }

    /**
     * Checks the inline player, not the full-screen one.
     */
    private boolean isVideoPlaying() {
        return videoView != null && videoView.getVideoView().isPlaying();
    }

    private int getCurrentTime() {
        LOG.debug(TAG, "Executing 'currentTime'");
        return videoPlayer == null ? -1 : videoPlayer.getVideoView().getCurrentPosition();
    }

    // fires timeUpdate event
    private void setCurrentTime(final int time) {
        mainHandler.post(new VideoViewTask(this, (byte) 0) {
            @Override
            final void playVideo() {
                LOG.debug(TAG, "Executing 'setCurrentTime' {0}", time);
                final VideoView videoView = videoPlayer.getVideoView();
                if (time < 0 || time > videoView.getDuration()) {
                    fireVideoEvent("couldNotSetTime");
                } else {
                    videoView.seekTo(time);
                    fireVideoEvent("timeUpdate", time);
                }
            }
        });
    }

    private String getPlayingVideoUrl() {
        LOG.debug(TAG, "Executing 'url'");
        return videoPlayer == null ? NONE_URL : videoPlayer.getUrl();
    }

    @Override
    public final void closeFromScript() {
        closeWindow();
    }

    /**
     * Finishes the hosting activity on the main thread; a non-Activity context is left alone.
     */
    public final void closeWindow() {
        mainHandler.post(new ViewTask(this, (byte) 0) {
            @Override
            final void execute() {
                LOG.debug(TAG, "Executing 'closeWindow'");
                final Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });
    }

    /**
     * Maps flag 1 to portrait, 2 to reverse landscape on API 9 and later (plain landscape before),
     * 4 to reverse portrait on API 9 and later (portrait before), and 8 to landscape. Example:
     * flag 4 on API 8 stays portrait. Any other flag is logged and nothing is requested.
     */
    private void setOrientations(final int flag) {
        LOG.debug(TAG, "Executing 'setOrientations' {0}", flag);

        // bridge orientation flags 1, 2, 4 and 8; -1 marks an unsupported flag
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (flag) {
            case 1:
                break;
            case 2:
                orientation = supportReverseLayout() ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 4:
                if (supportReverseLayout()) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            case 8:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                LOG.debug(TAG, "Unsupported orientation: {0}", flag);
                orientation = -1;
                break;
        }

        if (orientation != -1) {
            // Copied into a final local so the posted task can capture it.
            final int fixedOrientation = orientation;
            mainHandler.post(new ViewTask(this, (byte) 0) {
                @Override
                final void execute() {
                    final Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity)context).setRequestedOrientation(fixedOrientation);
                    }
                }
            });
        }
    }

    /**
     * Takes the player reference on the calling thread, so the posted task acts on that instance
     * even if the field is cleared before it runs; nothing is posted when there is no player.
     */
    private void showVideoControls() {
        final RewardsVideoPlayer player = videoPlayer;
        if (player != null) {
            mainHandler.post(new ViewTask(this, (byte) 0) {
                @Override
                final void execute() {
                    LOG.debug(TAG, "Executing 'showVideoControls'");
                    player.getMediaController().show();
                }
            });
        }
    }

    private void hideVideoControls() {
        final RewardsVideoPlayer player = videoPlayer;
        if (player != null) {
            mainHandler.post(new ViewTask(this, (byte) 0) {
                @Override
                final void execute() {
                    LOG.debug(TAG, "Executing 'hideVideoControls'");
                    player.getMediaController().hide();
                }
            });
        }
    }

    /**
     * Captures the listener before posting, as the controls methods do; with no listener only a
     * warning is logged.
     */
    private void showNativeControls() {
        final ViewEventListener nativeControlListener = this.nativeControlListener;
        if (nativeControlListener != null) {
            mainHandler.post(new ViewTask(this, (byte) 0) {
                @Override
                final void execute() {
                    LOG.debug(TAG, "Executing 'showNativeControls'");
                    nativeControlListener.onStart();
                }
            });
        } else {
            LOG.warn(TAG, "Can not send 'show native control' event. Native control listener is null");
        }
    }

    private void hideNativeControls() {
        final ViewEventListener nativeControlListener = this.nativeControlListener;
        if (nativeControlListener != null) {
            mainHandler.post(new ViewTask(this, (byte) 0) {
                @Override
                final void execute() {
                    LOG.debug(TAG, "Executing 'hideNativeControls'");
                    nativeControlListener.onStop();
                }
            });
        } else {
            LOG.warn(TAG, "Can not send 'hide native control' event. Native control listener is null");
        }
    }

    /**
     * Posts closeBrowser so it edits the view tree on the main thread.
     */
    private void closeModalBrowser() {
        mainHandler.post(new ViewTask(this, (byte) 0) {
            @Override
            final void execute() {
                LOG.debug(TAG, "Executing 'closeModalBrowser'");
                closeBrowser();
            }
        });
    }

    /**
     * Clears the no-limits window flag while the inline player is shown, and adds it full size and
     * centred on top of the existing children. Requires a non-null container and an Activity
     * context.
     */
    private void reattachVideoView() {
        ((Activity)getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        container.addView(videoView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER));
    }
}
