/*
 * Holds one accepted page load. When it runs, it reads the WebView's original URL and the bridge's
 * view data and passes both to a new ErrorReportTask. ErrorReportTask reads the view, url and
 * reportStatus fields directly.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

final class PageLoadTask extends Task {
    final WebView view;
    final String url;
    final boolean reportStatus;
    final BridgeListener outer;

    PageLoadTask(BridgeListener bridgeListener, WebView webView, String url, boolean reportStatus) {
        super();
        outer = bridgeListener;
        view = webView;
        this.url = url;
        this.reportStatus = reportStatus;
    }
    @Override
    public final void run() { String str = this.view.getOriginalUrl(); Object data = outer.outer.getViewData(view); TaskExecutor.execute(new ErrorReportTask(this, str, data)); }
}
