/*
 * Decides whether a URL passed to checkAndLoad goes on to postPageLoad. It uses the allowAll flag
 * and prefix list that WebViewBridge.init stores.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

final class UrlCheckTask extends Task {
    private WebView view;
    private String url;
	private boolean reportStatus;
	private BridgeListener outer;
	
	UrlCheckTask(BridgeListener bridgeListener, WebView webView, String url, boolean reportStatus) { super(); outer = bridgeListener; this.view = webView; this.url = url; this.reportStatus = reportStatus; }

    @Override
    public final void run() {
        // When allowAll is false, nothing is posted, whatever the prefix list holds.
        if (outer.outer.allowAll) {
            // A null or empty prefix list admits every URL. Otherwise the URL must start with a
            // listed prefix, and break stops a URL that matches several prefixes from being posted
            // more than once. For example, prefixes ["ab", "a"] with url "abc" post once, on the
            // "ab" match.
            if (outer.outer.allowedPrefixes == null || outer.outer.allowedPrefixes.isEmpty()) {
                outer.postPageLoad(this.view, this.url, this.reportStatus);
            }
            else {
                for (String prefix : (java.util.List<String>) outer.outer.allowedPrefixes) {
                    if (this.url.startsWith(prefix) == false) continue;
                    outer.postPageLoad(this.view, this.url, this.reportStatus);
                    break;
                }
            }
        }
    }
}
