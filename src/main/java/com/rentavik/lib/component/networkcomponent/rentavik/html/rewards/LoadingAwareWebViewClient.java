/*
 * Wraps another WebViewClient and passes each page start and finish on to it. After that, it shows
 * or hides the loading view of its LoadingAwareWebView, and on finish it clears that view's
 * loading flag.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentavik.lib.component.networkcomponent.rentavik.delegate.WebClientDelegate;

final class LoadingAwareWebViewClient extends WebClientDelegate {

    final LoadingAwareWebView webView;

    LoadingAwareWebViewClient(LoadingAwareWebView webView, WebViewClient client) {
        super(client);
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hides when the view was never touched, or when a loading view is still present.
        if (!webView.touched || webView.loadingView != null) {
            webView.hideLoadingView();
        }
        webView.loading = false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs on every start while the view is untouched, and also while the loading flag is
        // still set from an earlier start.
        if (!webView.touched || webView.loading) {
            webView.hideLoadingView();
            webView.showLoadingView(view.getContext());
        }
    }
}
