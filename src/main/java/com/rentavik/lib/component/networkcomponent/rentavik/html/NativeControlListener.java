package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of a fullscreen script page: web links load in the page, other schemes (market, tel,
 * sms...) go to the host to open outside; a loaded page is told the SDK version.
 */
public final class NativeControlListener extends WebViewClient {

    private final RewardsHostListener host;

    public NativeControlListener(final RewardsHostListener host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.toLowerCase().startsWith("http")) {
            return false;
        }
        host.openUrlExternal(url);
        return true;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        host.sendSdkVersion();
    }
}
