/*
 * Shows a web page in a vertical layout: a RewardsView on top fills the free height, and a button
 * bar sits beneath it. The bar holds Close and, when navigation is on, Back, Forward and Open
 * external. Each constructor creates the buttons first, then builds the layout that places them,
 * then loads the content. Attaching to a window scales the view in; Close scales it out and hands
 * the view to the listener set by setCloseListener.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rentavik.lib.util.LoggerExt;

final class ModalBrowserView extends LinearLayout implements View.OnClickListener {

    private static final LoggerExt logger = LoggerExt.getInstance();

    private LinearLayout buttonBar;
    private Button closeButton;
    private Button backButton;
    private Button forwardButton;
    private Button openExternalButton;
    RewardsView webView;

    private OnClickListener closeListener;
    private Runnable pendingDestroy;
    /**
     * Read by createButtons and buildLayout, so it must be set before they run; the private
     * constructor leaves it false, giving a bar with only Close.
     */
    private boolean showNavigation;

    ModalBrowserView(Context context, String url, boolean shouldShowNavigation) {
        super(context);
        this.showNavigation = shouldShowNavigation;

        setOrientation(VERTICAL);

        createButtons(context);
        buildLayout(context);

        // webView exists only once buildLayout has run.
        webView.loadUrl(url);
    }

    private ModalBrowserView(Context context, String html, String baseurl) {
        super(context);
        setOrientation(VERTICAL);

        createButtons(context);
        buildLayout(context);

        // Relative links in html resolve against baseurl, and the text is read as UTF-8.
        webView.loadDataWithBaseURL(baseurl, html, null, "utf-8", null);
    }

    private void buildLayout(Context context) {
        buttonBar = new LinearLayout(context);
        buttonBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);

        webView = new RewardsView(context);

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // Weight 1 makes the page take all the height the button bar leaves free.
        webView.setLayoutParams(
                new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT, 1));
        this.addView(webView);

        if (showNavigation) {
            buttonBar.addView(backButton);
            buttonBar.addView(forwardButton);
            // Weight 1 stretches Open external to fill the row between Forward and Close.
            buttonBar.addView(openExternalButton,
                    new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, 1));
        }
        // Added after the web view, so the bar sits below it.
        this.addView(buttonBar);

        // Close is added last, so it always ends up at the right end of the bar.
        buttonBar.addView(closeButton);
    }

    private void destroyWebView() {
        // If an animation is attached, destruction waits for onAnimationEnd, so the page is not
        // torn down while the view is still scaling; otherwise it happens at once.
        if (this.getAnimation() != null) {
            pendingDestroy = new Runnable() {

                @Override
                public final void run() {
                    webView.destroy();
                }
            };
        } else {
            webView.destroy();
        }
    }

    private void createButtons(Context context) {
        closeButton = new Button(context);
        closeButton.setText("Close");
        closeButton.setOnClickListener(this);

        if (showNavigation) {

            backButton = new Button(context);
            backButton.setText("Back");
            backButton.setOnClickListener(this);

            forwardButton = new Button(context);
            forwardButton.setText("Forward");
            forwardButton.setOnClickListener(this);

            openExternalButton = new Button(context);
            openExternalButton.setText("Open external");
            openExternalButton.setOnClickListener(this);

        } else {
            // With no other buttons in the bar, weight 1 lets Close fill the row.
            closeButton.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private OnClickListener getCloseListener() {
        return closeListener;
    }

    private boolean isNavigationEnabled() {
        return showNavigation;
    }

    private static Animation getFadeInAnimation() {
        // Scales from 0 to full size about the centre of the parent over 300 ms; the fade-out does
        // the same in reverse.
        Animation fadeIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT,
                0.5f);
        fadeIn.setDuration(300);
        return fadeIn;
    }

    private static Animation getFadeOutAnimation() {
        Animation fadeOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT,
                0.5f);
        fadeOut.setDuration(300);
        return fadeOut;
    }

    final WebView getWebView() {
        return webView;
    }

    final void setCloseListener(OnClickListener l) {
        closeListener = l;
    }

    @Override
    protected final void onAnimationEnd() {
        super.onAnimationEnd();
        // Runs a destroy deferred by destroyWebView once, then clears it so a later animation end
        // does not repeat it.
        if (pendingDestroy != null) {
            pendingDestroy.run();
            pendingDestroy = null;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        this.startAnimation(getFadeInAnimation());
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            webView.goBack();
        } else if (v == forwardButton) {
            webView.goForward();
        } else if (v == closeButton) {
            // Without a close listener, the Close button does nothing.
            if (closeListener != null) {
                // Stops any running scale-in so the scale-out replaces it.
                this.clearAnimation();
                this.startAnimation(getFadeOutAnimation());
                closeListener.onClick(this);
            }
        } else if (v == openExternalButton) {
            try {
                // Opens the page now shown in the web view with whatever app handles ACTION_VIEW;
                // if none does, the error is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(webView.getUrl()));
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                logger.error("ModalBrowserView", e.getMessage());
            }
        }
    }
}
