/*
 * Shows a fullscreen WebView inside a host activity and closes that activity after a delay.
 * createView reads the parameters stored under the intent's url extra, builds the view through
 * WebViewFactory and starts the close timer. The pause and resume callbacks stop and restart that
 * timer, and the lifecycle and key events go on to the factory's controller. The activity can also
 * be finished by the ORMMA close callback, by closeFromScript, or when the timer fires.
 * onActivityDestroyed cancels any pending work and clears the static active flag.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenConfiguration;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenContent;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenParams;
import com.rentavik.lib.component.networkcomponent.rentavik.NetworkResponseInfo;
import com.rentavik.lib.component.networkcomponent.rentavik.ormma.OrmmaCallbacks;
import com.rentavik.lib.component.networkcomponent.rentavik.html.rewards.RewardsView;
import com.rentavik.lib.constants.Constants;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

public final class ScriptFullscreen implements FullscreenContent, RewardsHostListener, FullscreenHost {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_IS_REWARDS = "isRewards";

    /**
     * Static, so it is shared by all instances: createView sets it to true and onActivityDestroyed
     * sets it back to false.
     */
    public static boolean fullscreenActive;
    private static final String JS_INTERFACE_NAME = "ScriptActivity";
    private static final String LOG_TAG = "ScriptFullscreen";

    public static final Integer DEFAULT_IMPL_ID = 1;


    WebViewFactory webViewFactory;

    private Handler handler;
    Activity activity;
    private Runnable closeRunnable;
    NativeControlListener webViewClient;
    private RewardsBridgeHandler chromeClient;

    private String baseUrl;
    private String contentUrl;
    FrameLayout container;
    private NetworkResponseInfo fullscreenParams;
    private ResponseBean responseBean;
    private ResponseBean.ResponseData responseData;
    private String url;

    /**
     * Number of seconds before the activity finishes itself; it is taken from the refresh interval
     * in the stored parameters.
     */
    private int delaySeconds;


    private AsyncTask<?, ?, ?> task;

    static final LoggerExt LOG = LoggerExt.getInstance();

    /**
     * Cancels any earlier timer first, so only one close is ever pending. The delay is given in
     * seconds and turned into milliseconds, so a delay of 30 posts the close 30000 ms later.
     */
    private void scheduleClose(final Integer closeDelay) {
        cancelClose();
        handler = new Handler();
        closeRunnable = new Runnable() {
            @Override
            public final void run() {
                activity.finish();
            }
        };
        handler.postDelayed(closeRunnable, closeDelay.intValue() * 1000);
    }

    /** Cancels a pending close; there is none before scheduleClose has run. */
    private void cancelClose() {
        if (handler != null) {
            handler.removeCallbacks(closeRunnable);
        }
    }

    private void loadContent(final String url, final String params) {
        if (Build.VERSION.SDK_INT < 5) {
            webViewFactory.loadUrl(url + "?" + params);
        } else {
            byte[] bytes = null;
            if (params != null) {
                bytes = Utils.getParamsBytes(params);
            }
            webViewFactory.postUrl(url, bytes);
        }
    }


    /**
     * The parameters are looked up by the url extra from the intent, and only after all the fields
     * have been copied out is the stored entry removed.
     */
    private void readIntentParams() {
        final Intent intent = activity.getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        final FullscreenParams params = RentavikFullscreenConfiguration.getFullscreenParams(url);
        fullscreenParams = params.getResponseParams();
        responseBean = fullscreenParams.getResponse();
        responseData = fullscreenParams.getResponseData();
        baseUrl = fullscreenParams.getContentUrl();
        contentUrl = fullscreenParams.getTrackingUrl();
        delaySeconds = fullscreenParams.getRefreshInterval();
        RentavikFullscreenConfiguration.removeFullscreenParams(url);
    }

    private void setupWebView() {
        webViewFactory = new WebViewFactory(activity, responseData, responseBean);
        webViewFactory.setFullscreen(true);
        webViewFactory.setWebViewConfigurator(this);
        webViewFactory.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER));
        webViewFactory.setOrmmaCallbacks(new OrmmaCallbacks() {
            @Override
            public boolean onClose() {
                LOG.debug(LOG_TAG, "Close from ORMMA container.");
                activity.finish();
                return true;
            }
        });
        // With no url, contentUrl is loaded directly if it is an http or https URL; otherwise the
        // factory gets baseUrl through loadHtmlWithBaseUrl. With a url, contentUrl is sent as the
        // params for that url.
        if (url == null) {
            if (URLUtil.isHttpUrl(contentUrl) || URLUtil.isHttpsUrl(contentUrl)) {
                webViewFactory.loadUrl(contentUrl);
            } else {
                webViewFactory.loadHtmlWithBaseUrl(baseUrl, url);
            }
        } else {
            loadContent(url, contentUrl);
        }
        // The factory's view is placed in a new FrameLayout, and createView returns that layout.
        container = new FrameLayout(activity);
        container.addView(webViewFactory.getView());
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        // Stops the close timer so it cannot fire while the activity is paused; onActivityResumed
        // starts the full delay again.
        cancelClose();
        webViewFactory.getController().onActivityPaused(activity);
    }

    @Override
    public final void configureWebView(final WebView webView) {
        // The factory calls this method because setWebViewConfigurator received this instance.
        webView.setWebViewClient(webViewClient);
        // A RewardsView is exposed to the page as the "ScriptActivity" object itself; any other
        // WebView exposes this host object under that name instead.
        if (webView instanceof RewardsView) {
            webView.addJavascriptInterface(webView, JS_INTERFACE_NAME);
        } else {
            webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        }
        // setPluginsEnabled(true) left out: WebSettings lost it in API 18 and SDK 35 has no such method
        if (Build.VERSION.SDK_INT >= 7) {
            chromeClient = new RewardsBridgeHandler(this);
            webView.setWebChromeClient(chromeClient);
        }
    }

    @Override
    public final void openUrlExternal(final String url) {
        if (url != null) {
            // A failure to start the view intent, such as no activity being able to handle the
            // URL, is only logged and is not rethrown.
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                LOG.error(LOG_TAG, e.getMessage());
            }
        } else {
            LOG.info(LOG_TAG, "External url to open is NULL");
        }
    }

    @Override
    public final boolean onKey(final Activity activity, final int keyCode, final KeyEvent event) {
        // Passes on the stored activity, not the activity given as the argument.
        return webViewFactory.getController().onKey(this.activity, keyCode, event);
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        webViewFactory.getController().onActivityDestroyed(activity);
        // Cancels the task with interruption allowed, then the close timer, and then drops the
        // references.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        cancelClose();
        handler = null;
        closeRunnable = null;
        fullscreenActive = false;
    }

    @Override
    public final boolean handlesBackKey() {
        return false;
    }

    @Override
    public final void sendSdkVersion() {
        // Runs only if the page defines window.rentavikSdkVersion, and passes it the SDK version
        // as a quoted string.
        webViewFactory.loadUrl("javascript: if (window.rentavikSdkVersion != null) window.rentavikSdkVersion('" + Constants.sdkVersion + "')");
    }

    @Override
    public final void closeFromScript() {
        LOG.info(LOG_TAG, "Closing activity from javascript...");
        // Runs the same runnable as the timer on the UI thread, and the runnable calls finish. The
        // timer's own pending post is not removed here.
        activity.runOnUiThread(closeRunnable);
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        webViewFactory.getController().onActivityResumed(activity);
        // Starts the delay again from its full length, because onActivityPaused cancelled it.
        scheduleClose(delaySeconds);
    }

    /**
     * Sets up the factory the same way setupWebView does, but loads no content and builds no
     * container.
     */
    private void initBaseWebView() {
        webViewFactory = new WebViewFactory(activity, responseData, responseBean);
        webViewFactory.setFullscreen(true);
        webViewFactory.setWebViewConfigurator(this);
        webViewFactory.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER));
        webViewFactory.setOrmmaCallbacks(new OrmmaCallbacks() {
            @Override
            public boolean onClose() {
                LOG.debug(LOG_TAG, "Close from ORMMA container.");
                activity.finish();
                return true;
            }
        });
    }

    @Override
    public final View createView(final Activity activity) {
        // The activity and webViewClient are stored before setupWebView, so they are already set
        // when the factory configures the WebView.
        fullscreenActive = true;
        this.activity = activity;
        webViewClient = new NativeControlListener(this);
        readIntentParams();
        setupWebView();
        scheduleClose(delaySeconds);
        return container;
    }
}
