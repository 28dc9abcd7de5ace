package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.webkit.WebView;

/** Sets up the web view that {@link WebViewFactory} makes (clients, script interfaces). */
public interface FullscreenHost {

    void configureWebView(WebView webView);
}
