package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Chrome client of a fullscreen script page: the page's window.close() closes the screen. */
public final class RewardsBridgeHandler extends WebChromeClient {

    private final RewardsHostListener host;

    public RewardsBridgeHandler(final RewardsHostListener host) {
        this.host = host;
    }

    @Override
    public void onCloseWindow(final WebView window) {
        host.closeFromScript();
    }
}
