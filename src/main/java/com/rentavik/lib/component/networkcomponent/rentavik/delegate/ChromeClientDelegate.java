/*
 * Wraps another WebChromeClient and forwards JavaScript alerts, both forms of console message (the
 * ConsoleMessage object and the older message, line and source form) and window-close requests to
 * it, returning its answers unchanged. Any chrome callback not overridden here gets
 * WebChromeClient's own default behaviour instead of reaching the wrapped client.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.delegate;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** A chrome client that hands the page's calls to another one; subclasses add their own work. */
public class ChromeClientDelegate extends WebChromeClient {

    /**
     * Receives every overridden callback, so it must not be null by the time one fires.
     */
    private final WebChromeClient delegate;

    public ChromeClientDelegate(final WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        return delegate.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        return delegate.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onConsoleMessage(final String message, final int lineNumber, final String sourceID) {
        delegate.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public void onCloseWindow(final WebView window) {
        delegate.onCloseWindow(window);
    }
}
