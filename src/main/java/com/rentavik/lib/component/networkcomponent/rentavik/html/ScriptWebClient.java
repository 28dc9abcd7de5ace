package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentavik.lib.util.LoggerExt;

/**
 * Sets up the web view of an inline script ad: the first page loaded is the ad loaded (a failed
 * one is an ad that failed), told to the adaptor's listener; the script's own URL loads in the
 * view; any other link the user follows is a click on the ad, told to the listener and opened
 * outside.
 */
final class ScriptWebClient extends WebViewClient implements FullscreenHost {

    private static final LoggerExt LOG = LoggerExt.getInstance();
    private final OldRentavikScriptAdaptor adaptor;
    private final RewardsCommand script;
    private boolean reported;

    ScriptWebClient(final OldRentavikScriptAdaptor adaptor, final RewardsCommand script) {
        this.adaptor = adaptor;
        this.script = script;
    }

    @Override
    public void configureWebView(final WebView webView) {
        webView.setWebViewClient(this);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        if (!reported) {
            reported = true;
            adaptor.getListener().didLoad(OldRentavikScriptAdaptor.SCRIPT_ID, false);
        }
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
            final String failingUrl) {
        if (!reported) {
            reported = true;
            adaptor.getListener().failedToLoad(OldRentavikScriptAdaptor.SCRIPT_ID, false, description);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.equals(script.getUrl())) {
            return false;
        }
        adaptor.getListener().adWasClicked(OldRentavikScriptAdaptor.SCRIPT_ID, false);
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (final ActivityNotFoundException e) {
            LOG.error(adaptor.tag, e.getMessage());
        }
        return true;
    }
}
