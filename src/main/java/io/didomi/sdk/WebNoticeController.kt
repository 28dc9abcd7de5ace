/*
 * Drives a WebView that loads a bundled web notice page and scripts it step by step until one
 * consent choice is made, then tears itself down. The controller registers itself as the model's
 * JavaScript evaluator, so script built by the model and script sent from the bridge callbacks
 * both pass through injectJavascript, which only runs after onPageFinished has set pageLoaded.
 * loadNotice is the entry point: setupWebView wires the clients and the bridge object and loads
 * the page, the page's callbacks chain showPreferences and toggleFirstSlider, and any choice or a
 * missing slider ends in closeConsent, which dismisses the notice and calls destroy on the main
 * thread.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web notice controller
 * @constructor
 *
 * @param webView the webView showing the notice
 * @param model the consent model
 */
@Suppress("TooManyFunctions")
class WebNoticeController(
    private var webView: WebView?,
    model: ConsentModel? = null
) : JavascriptEvaluator {

    /**
     * Set only by onPageFinished and cleared when setupWebView has no WebView; injectJavascript
     * drops, rather than queues, any script sent while it is false.
     */
    var pageLoaded: Boolean = false
    /**
     * Comes either from the constructor argument or from injection; if injection leaves it unset,
     * the isInitialized checks in init and destroy keep those two paths from throwing.
     */
    lateinit var model: ConsentModel

    init {
        if (model != null) {
            this.model = model
        } else {
            Didomi.getInstance().component?.inject(this)
        }
        // Without a model, no evaluator is registered and the WebView settings are left untouched.
        if (this::model.isInitialized) {
            this.model.setJavascriptEvaluator(this)
            configureWebSettings()
        }
    }

    /**
     * Unregisters this controller from the model, removes the bridge and nulls the WebView, so
     * later calls to injectJavascript and setupWebView become no-ops.
     */
    fun destroy() {
        if (this::model.isInitialized) {
            model.setJavascriptEvaluator(null)
        }
        webView?.removeJavascriptInterface("androidInterface")
        webView?.settings?.domStorageEnabled = false
        webView = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings() {
        webView?.settings?.let { webSettings ->
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            webSettings.allowContentAccess = false
            webSettings.allowFileAccess = false


            // Block access from file URLs on API 29 and below
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                webSettings.allowFileAccessFromFileURLs = false
                webSettings.allowUniversalAccessFromFileURLs = false
            }

            // Enable Safe Browsing on API 26 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webSettings.safeBrowsingEnabled = true
            }
        }
    }

    /**
     * Log a javascript error message
     *
     * @param message: js error message
     */
    private fun logJsError(message: String) {
        Log.e("Javascript error: $message")
    }

    /**
     * Handle an external url
     * @param url: url to handle
     * @return true if the url has been handled
     */
    private fun handleExternalUrl(url: String): Boolean {
        // Check if the consent manager would like to handle this URL
        if (model.handlesUrl(url)) {
            return false
        }

        webView?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        return true
    }

    @SuppressLint("JavascriptInterface")
    fun setupWebView(
        javaScriptInterface: Any,
        version: Int? = null
    ) {
        // With no WebView (for example after destroy), nothing is set up and pageLoaded is reset
        // to false.
        webView?.let { webView ->
            webView.addJavascriptInterface(javaScriptInterface, "androidInterface")

            // Render the web view with a software layer
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            webView.webChromeClient = object : WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    // MessageLevel is an enum, so this compares declaration order: ERROR and any
                    // level declared after it are logged.
                    if (consoleMessage.messageLevel() >= ConsoleMessage.MessageLevel.ERROR) {
                        consoleMessage.message().let { message ->
                            logJsError(message)
                        }
                    }
                    return super.onConsoleMessage(consoleMessage)
                }
            }

            webView.webViewClient = object : WebViewClient() {
                // Page load triggers the first injection: the model's notice script for the given
                // version, which starts the chain of bridge callbacks below.
                override fun onPageFinished(view: WebView, url: String) {
                    pageLoaded = true
                    injectJavascript(model.buildNoticeJavascript(version))
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    Log.e("Error while loading Web SDK Notice: ${error?.errorCode} - ${error?.description}")
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The default WebViewClient implementation cancels the load, so an SSL error
                    // stops the page and is only logged here.
                    super.onReceivedSslError(view, handler, error)
                    Log.e("SSL error for url ${error?.url}, code: ${error?.primaryError}")
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // A request without a URL is passed on as an empty string.
                    val url = request?.url?.toString() ?: ""
                    return handleExternalUrl(url)
                }

                @Suppress("DEPRECATION") // Needed for api level 23 and below
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return handleExternalUrl(url.orEmpty())
                }
            }

            // The notice page is a bundled asset loaded via a file URL.
            val url = WEB_SDK_HTML_PATH
            webView.loadUrl(url)
        } ?: run {
            pageLoaded = false
        }
    }

    /**
     * Each bridge method drives the notice one step: shown leads to preferences, preferences leads
     * to a toggle on the first slider, and any agree or disagree click, or a missing slider, ends
     * the flow.
     */
    fun loadNotice() {
        setupWebView(
            object {
                @JavascriptInterface
                fun onNoticeShown() {
                    // When the notice is shown, open the preferences
                    injectJavascript("showPreferences();")
                }

                @JavascriptInterface
                fun onSliderNotPresent() {
                    // Nothing more to do here
                    closeConsent()
                }

                @JavascriptInterface
                fun onPreferencesShown() {
                    // Click on first toggle
                    injectJavascript("toggleFirstSlider();")
                }

                @JavascriptInterface
                fun onPreferencesClickPurposeAgree(purposeId: String) {
                    closeConsent()
                }

                @JavascriptInterface
                fun onPreferencesClickPurposeDisagree(purposeId: String) {
                    closeConsent()
                }

                @JavascriptInterface
                fun onPreferencesClickCategoryAgree(categoryId: String) {
                    closeConsent()
                }

                @JavascriptInterface
                fun onPreferencesClickCategoryDisagree(categoryId: String) {
                    closeConsent()
                }

                // Not annotated with JavascriptInterface, so the page cannot call it directly; it
                // is reached only through the bridge methods above.
                fun closeConsent() {
                    // When a button is clicked, close the consent
                    model.dismissNotice()

                    // Destroy the web view on UI thread
                    webView?.apply {
                        // Bridge callbacks run off the UI thread, so destroy is posted to the main
                        // looper, where WebView methods must be called.
                        Handler(context.mainLooper).post {
                            this@WebNoticeController.destroy()
                        }
                    }
                }
            }
        )
    }

    override fun injectJavascript(javascriptString: String) {
        try {
            if (pageLoaded) {
                webView?.let { webView ->
                    // Run JS evaluation on the UI thread
                    Handler(webView.context.mainLooper).post {
                        webView.evaluateJavascript(javascriptString, null)
                    }
                }
                Log.d("JS injection completed.")
            } else {
                Log.d("Page is not loaded yet, JS was not injected.")
            }
        } catch (e: Exception) {
            Log.e("Error while injecting JS: ${e.message}", e)
        }
    }

    companion object {
        private const val WEB_SDK_HTML_PATH = "file:///android_asset/webview/web_sdk.html"
    }
}
