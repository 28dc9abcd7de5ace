/*
 * Bridge calls from page JavaScript arrive on a thread other than the main one, so each bridge
 * method only posts its work to the main looper, where view calls such as setVisibility are
 * allowed. open and close ask the callbacks first and fall back to a default only when none are
 * set or the callback returns false. hide and show always change visibility and then notify. The
 * fullscreen flag only picks the placement type string, and activity events map onto the web
 * view's pause, resume and destroy.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.ormma;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rentavik.lib.component.networkcomponent.ActivityListener;
import com.rentavik.lib.util.LoggerExt;

/**
 * The rich-media container: a web view with JavaScript on that runs an ORMMA creative and exposes
 * the container calls (open, close, hide, show, placement type) to it as <code>ormmaBridge</code>,
 * handing them to its {@link OrmmaCallbacks} on the main thread. It follows the hosting activity
 * as an {@link ActivityListener}.
 */
public class OrmmaView extends WebView implements ActivityListener {

    static final String BRIDGE_NAME = "ormmaBridge";
    private static final String TAG = "OrmmaView";
    private static final LoggerExt LOG = LoggerExt.getInstance();

    /**
     * Bound to the main looper when the view is built, so posts from any thread run on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OrmmaCallbacks callbacks;
    private boolean fullscreen;

    public OrmmaView(final Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this object as window.ormmaBridge; only the methods marked with
        // JavascriptInterface are callable from the page.
        addJavascriptInterface(this, BRIDGE_NAME);
    }

    public final void setCallbacks(final OrmmaCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public final void setFullscreen(final boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @JavascriptInterface
    public final String getPlacementType() {
        // For example, after setFullscreen(true) the script reads interstitial.
        return fullscreen ? "interstitial" : "inline";
    }

    @JavascriptInterface
    public final void open(final String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no callbacks, onOpen is never called; a callback that returns true stops
                // the browser from opening.
                if (callbacks == null || !callbacks.onOpen()) {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets the start work when the view's context is
                        // not an activity.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (final ActivityNotFoundException e) {
                        // A missing browser is only logged; the callbacks are not told.
                        LOG.error(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public final void close() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callbacks == null || !callbacks.onClose()) {
                    // GONE also frees the view's layout space, unlike hide; a later show makes it
                    // visible again.
                    setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    public final void hide() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the view's layout space, so show can restore it in place.
                setVisibility(View.INVISIBLE);
                if (callbacks != null) {
                    callbacks.onHide();
                }
            }
        });
    }

    @JavascriptInterface
    public final void show() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                if (callbacks != null) {
                    callbacks.onShow();
                }
            }
        });
    }

    /** The hosting activity paused. */
    @Override
    public final void onActivityPaused(final Activity activity) {
        onPause();
    }

    /** The hosting activity resumed. */
    @Override
    public final void onActivityResumed(final Activity activity) {
        onResume();
    }

    /** The hosting activity is gone or the ad is released. */
    @Override
    public final void onActivityDestroyed(final Activity activity) {
        stopLoading();
        // Loading stops first; after destroy the web view must not be used again.
        destroy();
    }

    @Override
    public final boolean onKey(final Activity activity, final int keyCode, final KeyEvent event) {
        return false;
    }
}
