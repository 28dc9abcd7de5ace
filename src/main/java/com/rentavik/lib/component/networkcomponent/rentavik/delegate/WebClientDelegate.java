/*
 * Wraps another WebViewClient and forwards page start, page finish, resource loads and the String
 * form of the URL-loading decision to it, returning its decision unchanged. Callbacks not
 * overridden here, such as load errors, get WebViewClient's default behaviour instead of reaching
 * the wrapped client.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.delegate;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web client that hands the page events to another one; subclasses add their own work. */
public class WebClientDelegate extends WebViewClient {

    private final WebViewClient delegate;

    public WebClientDelegate(final WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        delegate.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // True means the wrapped client took the URL and the view does not load it itself.
        return delegate.shouldOverrideUrlLoading(view, url);
    }
}
