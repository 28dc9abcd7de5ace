/*
 * Builds the web view for a script creative and offers the few operations callers need on it. The
 * constructor picks the view by data type and keeps three handles: the WebView that loads pages,
 * the View placed in the layout, and the ActivityListener returned by getController(). ORMMA-only
 * settings such as fullscreen mode and callbacks are applied only when the web view is an
 * OrmmaView.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rentavik.lib.component.networkcomponent.ActivityListener;
import com.rentavik.lib.component.networkcomponent.rentavik.html.rewards.RewardsViewLayout;
import com.rentavik.lib.component.networkcomponent.rentavik.ormma.OrmmaCallbacks;
import com.rentavik.lib.component.networkcomponent.rentavik.ormma.OrmmaView;
import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.network.beans.CreativeDataType;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.util.Utils;

/**
 * Makes the web view that shows a script creative: a Rewards view (in its layout) for offer pages
 * and offer walls, an {@link OrmmaView} for the others. HTML creatives get the ORMMA scripts the
 * server configuration names in front of them.
 */
public final class WebViewFactory {

    private final WebView webView;
    private final View view;
    private final ActivityListener controller;

    public WebViewFactory(final Context context, final ResponseData data, final ResponseBean response) {
        final CreativeDataType type = Utils.getDataTypeByCode(data.getDataType());
        // Offer walls and offer pages get a RewardsViewLayout whose inner web view loads pages
        // while the layout is placed and controlled; any other result, including an unmapped code,
        // gets an OrmmaView that fills all three roles.
        if (type == CreativeDataType.OfferWall || type == CreativeDataType.CreativeDataType_offerpage) {
            final RewardsViewLayout layout = new RewardsViewLayout(context);
            webView = layout.getRewardsView();
            view = layout;
            controller = layout;
        } else {
            final OrmmaView ormmaView = new OrmmaView(context);
            webView = ormmaView;
            view = ormmaView;
            controller = ormmaView;
        }
    }

    public void setFullscreen(final boolean fullscreen) {
        if (webView instanceof OrmmaView) {
            ((OrmmaView) webView).setFullscreen(fullscreen);
        }
    }

    /**
     * Runs the host's configuration on the web view at once; nothing is stored for later.
     */
    public void setWebViewConfigurator(final FullscreenHost host) {
        host.configureWebView(webView);
    }

    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        // The params go on the outer view, which for a Rewards ad is the layout rather than its
        // inner web view.
        view.setLayoutParams(params);
    }

    public void setOrmmaCallbacks(final OrmmaCallbacks callbacks) {
        if (webView instanceof OrmmaView) {
            ((OrmmaView) webView).setCallbacks(callbacks);
        }
    }

    public void loadUrl(final String url) {
        webView.loadUrl(url);
    }

    public void postUrl(final String url, final byte[] body) {
        webView.postUrl(url, body);
    }

    public void loadHtml(final String html) {
        // With a null base URL the page's relative references have no site to resolve against.
        loadHtmlWithBaseUrl(html, null);
    }

    public void loadHtmlWithBaseUrl(final String html, final String baseUrl) {
        final StringBuilder page = new StringBuilder();
        // ORMMA views get two script tags before the creative, giving <script
        // src="A"></script><script src="B"></script> followed by the HTML; a null URL from the
        // configuration just skips its tag.
        if (webView instanceof OrmmaView) {
            appendScript(page, UriConstants.getInstance().getOrmmaUrl());
            appendScript(page, UriConstants.getInstance().getOrmmaBridgeUrl());
        }
        page.append(html);
        // No history URL; the MIME type and encoding are fixed to HTML in UTF-8.
        webView.loadDataWithBaseURL(baseUrl, page.toString(), "text/html", "UTF-8", null);
    }

    private static void appendScript(final StringBuilder page, final String src) {
        if (src != null) {
            page.append("<script src=\"").append(src).append("\"></script>");
        }
    }

    public View getView() {
        return view;
    }

    public ActivityListener getController() {
        return controller;
    }
}
