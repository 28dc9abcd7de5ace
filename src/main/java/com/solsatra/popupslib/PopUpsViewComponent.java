/*
 * Shows a web page as a popup in a WebView inside a full-screen RelativeLayout container, which is
 * added to the manager's layout and uses padding to offset the view to the requested bounds. Each
 * call to show() destroys and rebuilds the container and WebView; when showing, it loads the URL
 * and keeps the view hidden until the page finishes. The inner WebViewClient passes load events to
 * handler methods that update the shared flags visible, componentVisible, navigated and pageReady,
 * and getViewState() combines these into a state code. Bounds must be set through setBounds before
 * the first show, because building the container and layout params reads them.
 */
package com.solsatra.popupslib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.util.Locale;

import com.solsatra.android.ANMP.GloftPOHM.GLUtils.TopLayer;

public class PopUpsViewComponent
{
    /**
     * Passed to PopUpsBridgeClass.Log together with a line number to tag each message.
     */
    private static final String SOURCE_FILE = "D:/MLP/trunk/lib/PopupsLib/src/PopUpsLib/os/android/PopUpsViewComponent.java";

    private WebView webView;
    private RelativeLayout container;
    /**
     * Holds the last value passed to show(), which is what the caller asked for, not what is on
     * screen.
     */
    private boolean visible = false;
    /**
     * Whether the web view was actually made visible, set by the UI-thread step of show() and by
     * handlePageFinished.
     */
    private boolean componentVisible = false;
    /**
     * Set when any page starts loading and never cleared in this class.
     */
    private boolean navigated = false;
    /**
     * True from onPageFinished until the next show(true) or load error.
     */
    private boolean pageReady = false;
    private PopUpsManager manager;

    private PopUpsWebViewClient webViewClient;

    /**
     * left and top become the container's padding, while width and height size the web view
     * itself.
     */
    private class ViewBounds {
        public ViewBounds(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public int left;
        public int top;
        public int width;
        public int height;
    }
    private ViewBounds bounds;

    public PopUpsViewComponent (PopUpsManager manager) {

        this.manager = manager;
    }

    /**
     * Kept as a field so setBounds can change its size and reattach the same web view with it.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * The web view is pinned to the top-left of the padded container, so the container padding
     * decides its on-screen position.
     */
    private RelativeLayout.LayoutParams buildLayoutParams()
    {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return lp;
    }

    /**
     * The container must exist before the web view is added to it, and the client must be created
     * before configureWebView installs it; the new view starts GONE.
     */
    private void createWebView () {
        createContainer();
        webViewClient = new PopUpsWebViewClient ();
        webView = new WebView(manager.getActivity());

        configureWebView(webView);
        layoutParams = buildLayoutParams();
        container.addView(webView, layoutParams);
        TopLayer.Present(container);
        webView.bringToFront();
        PopUpsBridgeClass.Log(1, "Creating web view", SOURCE_FILE, 172);
    }

    /**
     * When no web view exists, nothing is removed, including any existing container.
     */
    private void clearWebView()
    {
        if (webView != null)
        {
            webView.setVisibility(View.GONE);
            this.manager.getLayout().removeView(container);
            container = null;
            webView.destroy();
            webView = null;
        }

        if (webViewClient  != null)
        {
            webViewClient = null;
        }
    }

    /**
     * Runs code by loading a "javascript:" URL on the UI thread, so no result comes back. A web
     * view cleared before the runnable runs is skipped, and errors from posting are ignored.
     */
    public void executeJavascript (final String jsCode) {

        Log.d ("PopUpsViewComponent", SOURCE_FILE + ": 88 : Calling Javascript: " + jsCode);
        final String javascript = "javascript:" + jsCode;
        try
        {
            manager.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (webView != null)
                    {
                        webView.loadUrl(javascript);
                    }
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    /**
     * The field is read again inside the posted runnable because the view may be cleared before it
     * runs. The result string is handed back with callbackId so the caller can match it to its
     * request.
     */
    public void evaluateJavascript(final String jsCode, final long callbackId)
    {
        PopUpsBridgeClass.Log(1, "Calling Javascript: " + jsCode, SOURCE_FILE, 107);

        if(webView == null)
            return;

        final String javascript = "javascript:" + jsCode;

        webView.post(new Runnable() {
            @Override
            public void run() {
                WebView view = webView;
                if (view == null)
                    return;
                view.evaluateJavascript(javascript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        PopUpsBridgeClass.OnJavaScriptEvaluation(value, callbackId);
                    }
                });
            }
        });
    }

    /**
     * show(false, "") replaces the web view with a fresh hidden one, and the invisible state is
     * reported whether or not that succeeded.
     */
    public void hide () {

        show (false, "");
        try {
            if (container != null) {
                container.setClickable(false);
            }
        } catch (Exception e) {
            PopUpsBridgeClass.Log(3, "HideComponent error: " + e.getMessage(), SOURCE_FILE, 321);
        }

        PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
    }

    public void sendControllerEvent(int eventCode, double eventParam) {
        // Locale.US keeps a dot as the decimal mark, so (3, 0.5) becomes "onControllerEvent(3,
        // 0.500000)".
        executeJavascript(String.format(Locale.US, "onControllerEvent(%d, %f)", eventCode, eventParam));
    }

    /**
     * Unlike clearWebView, this also detaches the web view from the container before destroying
     * it.
     */
    public void destroy ()
    {

        if (webView != null)
        {
            webView.setVisibility(View.GONE);
            this.manager.getLayout().removeView(container);
            container.removeView(webView);
            webView.destroy();
            webView = null;
            container = null;
        }

        if (webViewClient  != null)
        {
            webViewClient = null;
        }
    }

    /**
     * Needs an existing web view; each component is 0–255, and Color.argb packs them into one int.
     */
    public void setBackgroundColor(int a,int r, int g, int b)
    {
        webView.setBackgroundColor(Color.argb(a,r,g,b));
    }

    /**
     * Returns E_SUCCESSFUL only when showing and the new web view received the URL; hiding returns
     * E_UNDEFINED.
     */
    public PopUpsManager.PopUpsError show (final boolean show, final String url)
    {
        visible = show;
        PopUpsManager.PopUpsError result = PopUpsManager.PopUpsError.E_UNDEFINED;
        PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() start", SOURCE_FILE, 189);
        // With nothing to hide, the method stops before any rebuild.
        if ((false == show) && (null == webView))
        {
            String error = "PopUpsViewComponent.ShowComponent() error: (false == bShow && null == webView) is true";
            PopUpsBridgeClass.Log(2, error, SOURCE_FILE, 193);
            return result;
        }

        if (show){
            PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() creating view", SOURCE_FILE, 200);
            // Cleared so that the UI-thread step keeps the new view hidden until
            // handlePageFinished marks the page ready.
            pageReady = false;
            clearWebView();
            createWebView();
            if (webView != null)
            {
                PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() loading file", SOURCE_FILE, 204);
                if (this.manager != null) {
                    webView.loadUrl (url);
                    result = PopUpsManager.PopUpsError.E_SUCCESSFUL;
                }
            }
            else
            {
                result = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
            }
        }

        webView.getVisibility();

        // Hiding replaces the web view with a fresh, invisible one
        if (!show) {
            clearWebView();
            createWebView();
        }

        // When showing, pageReady was just cleared, so unless the page has already finished, this
        // sets the view GONE, and handlePageFinished makes it visible later.
        manager.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (pageReady) {

                    if (true == show) {

                        PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() runOnUiThread: show: true", SOURCE_FILE, 225);
                    } else {

                        PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() runOnUiThread: show: false", SOURCE_FILE, 227);
                    }

                    webView.setVisibility ((show) ? View.VISIBLE : View.GONE);
                    componentVisible = show;
                } else {

                    PopUpsBridgeClass.Log(1, "setting visibility ", SOURCE_FILE, 232);
                    webView.setVisibility (View.GONE);
                    componentVisible = false;
                }
            }
        });

        return result;
    }

    /**
     * The checks run in order. First, a web view with visible set gives VISIBLE. Next, a loaded
     * but hidden view gives INVISIBLE. Otherwise, any past navigation gives INVISIBLE, else
     * UNDEFINED if the page is ready and INVISIBLE if it is not. Before any show (no view, no
     * navigation, not ready) the result is INVISIBLE.
     */
    public int getViewState() {

        int viewState = PopUpsManager.ViewState.E_VS_UNDEFINED.getValue ();
        if (webView != null && visible) {

            viewState = PopUpsManager.ViewState.E_VS_VISIBLE.getValue ();
        } else if (webView != null && false == componentVisible && pageReady) {

            viewState = PopUpsManager.ViewState.E_VS_INVISIBLE.getValue();
        } else {

            if (navigated == true) {

                viewState = PopUpsManager.ViewState.E_VS_INVISIBLE.getValue ();
            } else {

                viewState = (pageReady) ? PopUpsManager.ViewState.E_VS_UNDEFINED.getValue() : PopUpsManager.ViewState.E_VS_INVISIBLE.getValue ();
            }
        }
        return viewState;
    }

    /**
     * Asks the shown page to run its exit redirect, and always returns false.
     */
    public Boolean handleExit() {

        if (webView != null && visible) {
            executeJavascript("redir('exit:');");
        }
        return false;
    }

    /**
     * The container fills the parent layout, and its left and top padding place the web view;
     * relative padding is used on API 17 and later.
     */
    private void createContainer () {

        container = new RelativeLayout(manager.getActivity());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

            container.setPaddingRelative(bounds.left, bounds.top, 0, 0);
        } else {

            container.setPadding(bounds.left, bounds.top, 0, 0);
        }

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        this.manager.getLayout().addView(container, rlp);
    }

    /**
     * The view starts GONE with a transparent background. Console messages are logged, and
     * returning true marks them handled.
     */
    private void configureWebView (WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled (false);
        webView.getSettings().setSupportZoom (false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically (true);
        webView.getSettings().setAllowFileAccess (true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient (new WebChromeClient () {

            @Override
            public boolean onConsoleMessage (ConsoleMessage consoleMessage) {

                PopUpsBridgeClass.Log(1, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber(), SOURCE_FILE, 253);
                return  true;
            }
        });
        webView.getSettings().setDefaultZoom (WebSettings.ZoomDensity.FAR);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVisibility (View.GONE);

        // Hardware layers are used on API 21 and later, and software layers on API 11 to 20.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB & Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    /**
     * The bounds are stored at once so a later show() uses them. If a container already exists, it
     * is rebuilt on the UI thread with the new padding, and the same web view is reattached at the
     * new size.
     */
    public void setBounds(int left, int top, int width, int height) {
        bounds = new ViewBounds(left, top, width, height);
        PopUpsViewComponent.this.manager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before the first show there is no container, so only the stored bounds change.
                if(container == null || bounds == null) {
                    return;
                }
                PopUpsViewComponent.this.manager.getLayout().removeView(container);
                container.removeView(webView);
                container = null;

                container = new RelativeLayout(PopUpsViewComponent.this.manager.getActivity());
                container.setPadding(bounds.left, bounds.top, 0, 0);

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                PopUpsViewComponent.this.manager.getLayout().addView(container, rlp);

                layoutParams.width = bounds.width;
                layoutParams.height = bounds.height;
                container.addView(webView, layoutParams);
                webView.bringToFront();
            }
        });
    }

    /**
     * One client is created per web view, so its per-load flags belong to that view's loads.
     */
    private class PopUpsWebViewClient extends WebViewClient {

        public boolean hasError;
        public boolean finished = false;

        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {

            return handleUrlOverride(this, view, url);
        }

        @Override
        public void onReceivedError (WebView view, int errorCode,  String description, String failingUrl) {

            handleLoadError(this, view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView wv, SslErrorHandler handler, SslError e) {

            super.onReceivedSslError(wv, handler, e);
        }

        /**
         * Returning true tells WebView that the loss of the renderer was handled, so the app
         * process is not ended.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

            super.onRenderProcessGone(view, detail);
            // A renderer crash is reported like a navigation away from the popup
            handleUrlOverride(this, view, "Crash:");

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            handlePageFinished(this, view, url);
        }

        @Override
        public void onPageStarted (WebView view, String url, Bitmap favicon) {

            handlePageStarted(this,view,url,favicon);
        }
    }

    /**
     * Because hide() rebuilds the web view, the view passed to this method is discarded
     * afterwards.
     */
    private boolean handleUrlOverride(PopUpsWebViewClient client, WebView view, String url) {

        hide();
        PopUpsBridgeClass.OnAssetTracking (url);
        return true;
    }

    /**
     * The view is hidden only if it is currently on screen; hidden popups just record the failure.
     */
    private void handleLoadError(PopUpsWebViewClient client, WebView view, int errorCode, String description, final String failingUrl) {

        client.hasError = true;
        pageReady = false;
        String message = "failed loading url" + failingUrl;
        PopUpsBridgeClass.Log(3, message, SOURCE_FILE, 339);
        PopUpsBridgeClass.OnErrorMessage (PopUpsManager.PopUpsError.E_UNDEFINED.getValue ());

        if (componentVisible) {
            hide();
        }
    }

    /**
     * The finished flag ignores repeated finish callbacks for the same load. Visibility follows
     * the visible flag, not the view's current state, so after show(true) the view becomes VISIBLE
     * (0). The VISIBLE state is reported even when visible is false.
     */
    private void handlePageFinished(PopUpsWebViewClient client, WebView view, final String url) {

        if (client.finished) {
            return;
        }
        client.finished = true;

        PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_VISIBLE.getValue());
        PopUpsBridgeClass.Log(1, "Page finished loading " + url, SOURCE_FILE, 351);
        int viewVisibility = view.getVisibility();

        if (false == visible) {
            viewVisibility = View.GONE;
            PopUpsBridgeClass.Log(2, "Control not visible", SOURCE_FILE, 356);
            componentVisible = false;
        } else {
            PopUpsBridgeClass.Log(1, "Control visible", SOURCE_FILE, 360);
            componentVisible = true;
            viewVisibility = View.VISIBLE;
        }

        pageReady = true;

        PopUpsBridgeClass.Log(1, "Setting visibility " + viewVisibility + " expected 0", SOURCE_FILE, 366);

        view.setVisibility(viewVisibility);
    }

    /**
     * Resets the per-load flags so that the next onPageFinished is handled again.
     */
    private void handlePageStarted (PopUpsWebViewClient client, WebView view, String url, Bitmap favicon) {

        PopUpsBridgeClass.Log(1, "navigating to " + url, SOURCE_FILE, 373);
        client.hasError = false;
        client.finished = false;
        navigated = true;
    }
}
