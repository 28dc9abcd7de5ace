/*
 * A JavaScript-enabled web view that can lay a LoadingView over its content as a child view, takes
 * focus when tapped, records touches, and puts every WebViewClient it is given inside a
 * LoadingAwareWebViewClient that also holds this view.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.rentavik.lib.component.networkcomponent.rentavik.html.LoadingView;

class LoadingAwareWebView extends WebView implements View.OnTouchListener {
    boolean loading = true;
    /**
     * Set to true the first time a touch event reaches onInterceptTouchEvent and never cleared
     * here.
     */
    boolean touched;
    FrameLayout loadingView;

    LoadingAwareWebView(Context context) {
        super(context);
        this.getSettings().setJavaScriptEnabled(true);
        // setPluginsEnabled(true) left out: WebSettings lost it in API 18 and SDK 35 has no such method
        setOnTouchListener(this);
    }

    final void showLoadingView(Context context) {
        loadingView = new LoadingView(context);
        addView(loadingView);
    }

    final void hideLoadingView() {
        if (loadingView != null) {
            removeView(loadingView);
            // Clearing the field makes a second hide call do nothing.
            loadingView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touched = true;
        // Interception is left to WebView, so recording the touch does not change where events go.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
            default:
                break;
        }
        // Returning false lets WebView handle the event as well, so taking focus adds to its
        // normal scrolling and clicks.
        return false;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Every client set, even by outside code, reaches WebView only inside the wrapper.
        super.setWebViewClient(new LoadingAwareWebViewClient(this, client));
    }
}
