/*
 * Tracks WebViews for a bridge. attachWebView gives each view a ViewTracker and a BridgeListener,
 * keyed weakly by view, and registers for layout changes. Layout changes and listener callbacks
 * call updateWebView, which detaches trackers whose views are no longer attached and removes the
 * view from the SessionTracker. init sets the tracking flag, the session and the URL filter read
 * by UrlCheckTask; until tracking is true, updateWebView does nothing. Messages go through
 * dispatch, which adds the window-attached flag, or dispatchEvent, which drops the callback id,
 * before reaching BridgeBase.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the per-view data type returned by getViewData and passed with each dispatched message.
 */
public abstract class WebViewBridge<T> extends BridgeBase implements View.OnLayoutChangeListener {

    /**
     * The first ViewTracker ever attached, which backs getConfig and getWebView. Only detachAll
     * resets it.
     */
    private ViewTracker tracker;
    private List<ViewListener> listeners = new ArrayList<>();
    /**
     * Weak keys let a WebView be collected without detachAll. containsKey on this map stops a view
     * from being attached twice.
     */
    private Map<WebView, ViewTracker> viewTrackers = new WeakHashMap<>();
    private String baseUrl;
    private boolean tracking;
    private SessionTracker session;

    abstract Object getViewData(WebView webView);

    private ViewListener createListener() { return new BridgeListener(this); }

    private static int[] keyTable = {};
    /**
     * Set by init and read by UrlCheckTask. allowAll gates every page load, and allowedPrefixes
     * narrows which ones pass.
     */
    boolean allowAll; List<String> allowedPrefixes;

    /**
     * The view must already be attached, because its tracker is used without a null check. When
     * tracking is on and the tracker is ready, the view is removed from the session, and the
     * tracker is also detached if the view is no longer attached.
     */
    final void updateWebView(WebView webView) {
        ViewTracker viewTracker = this.viewTrackers.get(webView);
        if (this.tracking && viewTracker.isReady()) {
            if (!ViewHelper.isAttached(webView)) {
                viewTracker.detach();
            }
            this.clearView(webView);
        }
    }

    /**
     * Null before any view is attached and again after detachAll.
     */
    final ConfigTypes.AppConfiguration getConfig() { if (this.tracker == null) { return null; } else { return this.tracker.getConfig(); } }

    // Decodes an obfuscated string packed as int blocks; the second argument is the length of the result.
    private static String decodeString(int[] v, int mask) {
        // CipherStateA is static, so the whole decode holds its lock.
        synchronized (CipherStateA.lock) {
            char[] t = new char[4];
            char[] output = new char[v.length << 1];
            // transform receives this clone, so any change it makes stays out of keyTable.
            int[] k = keyTable.clone();
            CipherStateA.index = 0;
            // Each step reads two ints, split into four chars, and writes four chars. index
            // advances by two, so the output position is twice the index.
            while (CipherStateA.index < v.length) {
                int n = CipherStateA.index;
                t[0] = (char) (v[n] >> 16);
                t[1] = (char) v[n];
                t[2] = (char) (v[n + 1] >> 16);
                t[3] = (char) v[n + 1];
                CipherStateA.left = (t[0] << 16) + t[1];
                CipherStateA.right = (t[2] << 16) + t[3];
                CipherStateA.transform(k);
                // Sixteen Feistel rounds: left is XORed with k[round], passed through round and
                // mixed into right, then the halves swap. After the loop the last swap is undone
                // and k[16] and k[17] are applied.
                for (int round = 0; round < 16; round++) {
                    CipherStateA.right = CipherStateA.round(CipherStateA.left ^= k[round]) ^ CipherStateA.right;
                    int swap = CipherStateA.left;
                    CipherStateA.left = CipherStateA.right;
                    CipherStateA.right = swap;
                }
                int swap = CipherStateA.left;
                CipherStateA.left = CipherStateA.right;
                CipherStateA.right = swap ^ k[16];
                CipherStateA.left ^= k[17];
                int left = CipherStateA.left;
                t[0] = (char) (left >>> 16);
                t[1] = (char) left;
                int right = CipherStateA.right;
                t[2] = (char) (right >>> 16);
                t[3] = (char) right;
                CipherStateA.transform(k); // transform the key based on predefined rules
                int n2 = CipherStateA.index;
                output[n2 << 1] = t[0];
                output[(n2 << 1) + 1] = t[1];
                output[(n2 << 1) + 2] = t[2];
                output[(n2 << 1) + 3] = t[3];
                CipherStateA.index = n2 + 2;
            }
            // Only the first mask chars of the output are returned.
            return new String(output, 0, mask);
        }
    }

    /**
     * URL-decodes the argument with a decoded charset name, then parses it as JSON. Empty text
     * gives an empty JSONObject, and so does a decode or parse failure, which is also logged.
     * Callers therefore never get null.
     */
    static JSONObject parseJsonParam(String param) {
        try {
            float length = PointF.length(0.0F, 0.0F);
            String string = URLDecoder.decode(param, decodeString(new int[]{}, (length > 0.0F ? 1 : (length == 0.0F ? 0 : -1)) + 5).intern());
            return TextUtils.isEmpty(string) ? new JSONObject() : new JSONObject(string);
        } catch (Exception exception) {
            Logger.logError(decodeString(new int[]{}, View.getDefaultSize(0, 0) + 16).intern(), decodeString(new int[]{}, 18 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), exception);
        }
        return new JSONObject();
    }

    /**
     * Records whether the view has a window token. A null view or a JSON error leaves root
     * unchanged.
     */
    private static void putWindowAttached(JSONObject root, WebView webView) {
        if (webView != null) {
            try {
                boolean windowAttached = webView.getWindowToken() != null;
                root.put(SessionValue.windowAttached, windowAttached);
            }
            catch (JSONException ignored) {}
        }
    }

    /**
     * Reached from onCallback. The callback id is removed before BridgeBase sees the message.
     */
    private void dispatchEvent(JSONObject root, WebView webView, T t) {
        root.remove(SessionValue.callbackId);
        super.onCallback(root, webView, t);
    }

    private void clearView(WebView webView) { session.remove(webView); }

    /**
     * Creates a new SessionTracker on every call. allowedPrefixes is stored as the same list
     * object, so later changes to that list affect UrlCheckTask.
     */
    final void init(String assets, List<String> allowedPrefixes, boolean tracking, boolean allowAll, boolean sessionDebug) { this.tracking = tracking; this.session = new SessionTracker(assets, sessionDebug); this.allowAll = allowAll; this.allowedPrefixes = allowedPrefixes; }

    public final void setBaseUrl(String baseUrl) {this.baseUrl = baseUrl;}

    /**
     * Null or already-tracked views are ignored, so each view gets one tracker and one listener.
     * The tracker goes into the map before updateWebView, because updateWebView looks it up there.
     * The layout listener is added last.
     */
    public final void attachWebView(WebView webView) {
        ViewTracker viewTracker;
        if (webView == null) {
            return;
        }
        if (this.viewTrackers.containsKey(webView)) {
            return;
        }

        viewTracker = ViewTracker.create(webView, decodeString(new int[]{}, 9 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
        if (this.tracker == null) {
            this.tracker = viewTracker;
        }
        this.viewTrackers.put(webView, viewTracker);
        ViewListener viewListener = this.createListener();
        this.listeners.add(viewListener);
        viewTracker.addListener(viewListener);
        this.updateWebView(webView);
        webView.addOnLayoutChangeListener(this);
    }

    /**
     * A null list is ignored, and null elements are skipped by attachWebView.
     */
    public final void attachWebViews(List<WebView> views) {
        if (views != null) {
            for (WebView webView : views) {
                this.attachWebView(webView);
            }
        }
    }

    /**
     * Removes every listener from every tracker and drops the layout callbacks, but does not call
     * detach on the trackers. Afterwards getConfig and getWebView return null.
     */
    public final void detachAll() {
        for (WebView webView : this.viewTrackers.keySet()) {
            webView.removeOnLayoutChangeListener(this);
            ViewTracker viewTracker = this.viewTrackers.get(webView);
            for (ViewListener viewListener : this.listeners) {
                viewTracker.removeListener(viewListener);
            }
        }
        this.listeners.clear();
        this.tracker = null;
        this.viewTrackers.clear();
    }

    @Override
    public final void onLayoutChange(View view, int n, int n2, int n3, int n4, int n5, int n6, int n7, int n8) {
        try {
            if (!(view instanceof WebView)) {
                return;
            }
            WebView webView = (WebView) view;
            if (!this.viewTrackers.containsKey(webView)) {
                return;
            }
            this.updateWebView(webView);
        } catch (Throwable e) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            String tag = decodeString(new int[]{}, 17 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1))).intern();
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            ErrorReporter.reportError(tag, decodeString(new int[]{}, 22 + (currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1))).intern(), e, false);
        }
    }

    @Override
    public final void handleMessage(JSONObject message, Object obj1, Object obj2) { this.dispatch(message, (WebView) obj1, (T) obj2); }

    @Override
    public final void onCallback(JSONObject object, Object obj1, Object obj2) { this.dispatchEvent(object, (WebView) obj1, (T) obj2); }

    public final void dispatch(JSONObject root, WebView webView, T t) { WebViewBridge.putWindowAttached(root, webView); super.handleMessage(root, webView, t); }

    @Override
    public final String getBaseUrl(Object object) { return baseUrl; }

    public final WebView getWebView() { if (tracker != null) { return tracker.getWebView(); } return null; }
}
