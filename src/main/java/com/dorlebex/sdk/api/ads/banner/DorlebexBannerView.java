/*
 * An Android banner ad view that wraps a web view and is driven by a presenter it creates at
 * construction. The constructors require an Activity context and build the presenter first, then
 * the web-view wrapper, which sits inside a FrameLayout sized and positioned with RelativeLayout
 * rules. Public calls such as load, show, hide and setDorlebexBannerListener are forwarded to the
 * presenter, which calls back into nativeShow and hideInternal to attach or detach the view. In
 * the default mode the view attaches itself to the activity's content. After
 * setLayoutWithoutShowing() the app places it in its own layout.
 */
package com.dorlebex.sdk.api.ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dorlebex.sdk.api.general.DorlebexError;
import com.dorlebex.sdk.api.general.enums.WidgetType;
import com.dorlebex.sdk.api.general.utils.SDKLogger;
import com.dorlebex.sdk.api.general.utils.ScreenUtils;
import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;
import com.dorlebex.sdk.api.ui_views.dorlebex_banner.DorlebexBannerListener;

/**
 * Banner view Class contains all the logic for showing the banner.
 */
@SuppressWarnings({"CanBeFinal", "unused"})
public class DorlebexBannerView extends RelativeLayout {

    private static final String TAG = DorlebexBannerView.class.getSimpleName();

    // Width-to-height ratio used to derive a banner height from a screen width, e.g. 1080 / 6.4 =
    // 168.75, truncated to 168.
    private static final float BANNER_RATIO = 6.4f;

    private static final int BANNER_BACKGROUND_COLOR = android.graphics.Color.TRANSPARENT;

    private static final String ACTIVITY_CONTEXT_REQUIRED = "DorlebexBanner | Dorlebex requires Activity context to show a banner.";
    private static final String ERROR_REQUESTED_LOAD_EMPTY_URL = "DorlebexBanner | Dorlebex banner requested to load empty url.";

    private static final String VIEW_HIERARCHY_MODE_WITHOUT_FLAG = "Unable to add overlay banner. If you're trying to add this banner to your view hierarchy, please call setLayoutWithoutShowing() first.";


    // When true, nativeShow and hideInternal leave this view's parent alone, so the app's layout
    // owns where it sits. Only setLayoutWithoutShowing sets it, and init resets it to false.
    private boolean mLayoutWithoutShowing;

    // Stays null until setBannerPosition is called; while null the frame is only centred
    // horizontally.
    private Position mBannerPosition;


    /**
     * FrameLayout container for mHtmlViewWrapper
     */
    private FrameLayout frameLayout;

    /**
     * Activity context
     */
    private Activity mActivity;
    /**
     * Presenter between UI to BLL for Dorlebex banner
     */
    private DorlebexBannerPresenter mDorlebexBannerPresenter;

    /**
     * WebView wrapper contains configuration for banner web view
     */
    private HtmlViewWrapper mHtmlViewWrapper;

    // Kept in addition to the presenter listener so load() can report a web-view init failure
    // itself.
    private BannerAdCallback mCallback;

    // Defaults to false, giving a fixed 320x50 dp banner; when true the size follows the screen
    // width and density.
    private boolean mSmartBanner;

    // Each of the seven values maps to a RelativeLayout rule set in setHtmlViewWrapperLPs.
    public enum Position {
        CENTER, TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, BOTTOM_CENTER
    }

    /**
     * Constructor (Object initialize)
     *
     * @param context - Activity context
     */
    public DorlebexBannerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor (Object initialize)
     *
     * @param context - Activity context
     * @param attrs
     */
    public DorlebexBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor (Object initialize)
     *
     * @param context - Activity context
     * @param attrs   - mAttrs
     */
    public DorlebexBannerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Constructor (Object initialize)
     *
     * @param context - Activity context
     * @param attrs   - mAttrs
     */
    @SuppressLint("NewApi")
    public DorlebexBannerView(Context context, AttributeSet attrs,
                           int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        init(context);
    }

    /**
     * Creates banner presenter designed for MVP architecture
     */
    private void createBannerPresenter() {
        mDorlebexBannerPresenter = new DorlebexBannerPresenter(this);
    }

    /**
     * Creates html view wrapper that will have configurations for a WebView
     * Also sets a listener for the onLayoutChange function to control auto resize
     */
    private void createBannerWebView() {
        mHtmlViewWrapper = new HtmlViewWrapper(mActivity, true);
        frameLayout = new FrameLayout(mActivity);
        mHtmlViewWrapper.setInFocusActivityContext(mActivity);
        mHtmlViewWrapper.setAllowJSResize(false);
        setHtmlViewWrapperLPs();
        mHtmlViewWrapper.setHtmlWebViewListener(mDorlebexBannerPresenter.getHtmlWebViewInterface());
        setBannerBackground();
        // Fires on every layout pass of this view. In smart mode it recomputes the frame size so
        // the width tracks the current screen size, for example after rotation.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mSmartBanner) {
                    setHtmlViewWrapperLPs();
                }
            }
        });
    }

    // With a non-Activity context only an error is logged and every field stays null. The other
    // methods dereference the presenter and the wrapper, so they must not be called on such an
    // instance.
    private void init(Context context) {
        if (!(context instanceof Activity)) {
            SDKLogger.printErrorLog(ACTIVITY_CONTEXT_REQUIRED);
            return;
        }

        mActivity = ((Activity) context);

        mLayoutWithoutShowing = false;
        // The presenter is created before the web view because createBannerWebView hands the
        // presenter's web-view interface to the wrapper.
        createBannerPresenter();
        createBannerWebView();

        // UI ready
        mDorlebexBannerPresenter.init();
    }

    // Rebuilds the child tree: the frame becomes the only child of this view. The wrapper is taken
    // from whatever parent it has, such as the activity content after hideInternal, and then added
    // to the frame at MATCH_PARENT (-1) in both directions. A view can have only one parent, so
    // the removal must come first.
    private void layout() {

        this.removeAllViews();

        this.addView(this.frameLayout);
        final ViewGroup parent = (ViewGroup) this.mHtmlViewWrapper.getParent();
        if (parent != null) {
            parent.removeView(this.mHtmlViewWrapper);
        }
        this.frameLayout.addView(this.mHtmlViewWrapper, -1, -1);
    }

    // Fixed 320x50 dp standard banner size, converted to pixels.
    private Point getRealBannerDimensions() {
        int width = (int) ScreenUtils.convertDpToPixel(320);
        int height = (int) ScreenUtils.convertDpToPixel(50);
        return new Point(width, height);
    }

    // Uses the smaller screen side as width so the result does not change with orientation. For
    // example, 1080x1920 gives 1080 x 168.
    private Point getBannerDimensions() {
        Point screenSize = Utils.getScreenSizeTemp(mActivity, true);
        // ensure width < height in orientation changes
        int width = Math.min(screenSize.x, screenSize.y);

        // set dimensions
        return new Point(width, (int) (width / BANNER_RATIO));
    }

    public Activity getActivity() {
        return mActivity;
    }

    synchronized public boolean isShowing() {
        return mDorlebexBannerPresenter.isShowing();
    }

    // Adapts the presenter's banner events to the app's callback: ready maps to loaded, error to
    // failed-to-load, and show-failed, shown, close and impression each map to their counterpart.
    synchronized public void setDorlebexBannerListener(final BannerAdCallback callback) {
        this.mCallback = callback;
        mDorlebexBannerPresenter.setBannerListener(new DorlebexBannerListener() {

            @Override
            public void onBannerShowFailed(DorlebexError error) {
                callback.onAdFailedToShow(error);
            }

            @Override
            public void onBannerShowSuccess() {
                callback.onAdShown();
            }

            @Override
            public void onBannerClose() {
                callback.onAdClosed();
            }

            @Override
            public void onBannerImpression() {
                callback.onAdImpression();
            }

            @Override
            public void onBannerError(DorlebexError dorlebexError) {
                callback.onAdFailedToLoad(dorlebexError);
            }

            @Override
            public void onBannerReady() {
                callback.onAdLoaded();
            }
        });
    }

    // Forwards directly to the wrapper; the listener receives the wrapper's result.
    public void invokeUrlInWebView(String redirectUrl, HtmlViewWrapper.BannerInvokeUrlInterface listener) {
        mHtmlViewWrapper.invokeUrl(redirectUrl, listener);
    }

    // A null or empty string is logged and ignored. Otherwise the widget type is set on the
    // wrapper before the HTML is loaded.
    public void startBannerWebLogic(String htmlVast) {
        if (TextUtils.isEmpty(htmlVast)) {
            SDKLogger.printErrorLog(ERROR_REQUESTED_LOAD_EMPTY_URL);
            return;
        }
        mHtmlViewWrapper.setWidgetType(WidgetType.WIDGET_TYPE_BANNER.getStringValue());
        mHtmlViewWrapper.loadHtml(htmlVast);
    }

    // If the wrapper's web view did not initialize, nothing reaches the presenter. A
    // loadFailedWebViewInit error goes to the callback when one is set; otherwise the call does
    // nothing.
    synchronized public void load() {
        if (mHtmlViewWrapper.webViewInitialized) {
            mDorlebexBannerPresenter.load(mHtmlViewWrapper);

        } else if (mCallback != null) {
            mCallback.onAdFailedToLoad(new DorlebexError(DorlebexError.Type.loadFailedWebViewInit));
        }
    }

    synchronized public void stopLoading() {
        mHtmlViewWrapper.mWebView.stopLoading();
    }

    synchronized public void destroy() {
        mHtmlViewWrapper.destroy();
    }

    // The view is detached first, and then the presenter is told that the app asked for the hide.
    synchronized public void hide() {
        hideInternal();
        mDorlebexBannerPresenter.developerCalledHide(mHtmlViewWrapper);
    }

    /**
     * Asks the presenter to show the banner
     */
    synchronized public void show() {
        mDorlebexBannerPresenter.show(mHtmlViewWrapper);
    }

    /**
     * Set size for HtmlViewWrapper layout
     */
    private void setHtmlViewWrapperLPs() {

        Point bannerDimensions;

        if(mSmartBanner) {
            bannerDimensions = getSmartBannerDimensions();
        } else {
            bannerDimensions = getRealBannerDimensions();
        }
        int width = bannerDimensions.x;
        int height = bannerDimensions.y;

        LayoutParams layoutParams;

        // On the first call, from createBannerWebView, the frame has no params yet, so new ones
        // are made with the computed size.
        if ((LayoutParams) this.frameLayout.getLayoutParams() != null) {
            layoutParams = (LayoutParams) this.frameLayout.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(CENTER_VERTICAL, 0);
            layoutParams.addRule(ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(ALIGN_PARENT_RIGHT, 0);
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams = new LayoutParams(width, height);
        }

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        if (this.mBannerPosition != null) {
            switch (mBannerPosition) {
                case CENTER:
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case TOP_CENTER:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case BOTTOM_CENTER:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case TOP_LEFT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case TOP_RIGHT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case BOTTOM_LEFT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case BOTTOM_RIGHT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
            }
        }

        this.frameLayout.setLayoutParams(layoutParams);
    }

    private void setHtmlViewWrapperLPs2() {

        Point bannerDimensions;

        if(mSmartBanner) {
            bannerDimensions = getSmartBannerDimensions();
        } else {
            bannerDimensions = getRealBannerDimensions();
        }
        int width = bannerDimensions.x;
        int height = bannerDimensions.y;

        LayoutParams layoutParams;

        if ((LayoutParams) mHtmlViewWrapper.getLayoutParams() != null) {
            layoutParams = (LayoutParams) mHtmlViewWrapper.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(CENTER_VERTICAL, 0);
            layoutParams.addRule(ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(ALIGN_PARENT_RIGHT, 0);
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams = new LayoutParams(width, height);
        }

         layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);


        if (this.mBannerPosition != null) {
            switch (mBannerPosition) {
                case CENTER:
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case TOP_CENTER:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case BOTTOM_CENTER:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case TOP_LEFT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case TOP_RIGHT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case BOTTOM_LEFT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case BOTTOM_RIGHT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
            }
        }

        mHtmlViewWrapper.setLayoutParams(layoutParams);
    }

    /**
     * Set the background for HtmlViewWrapper
     */
    private void setBannerBackground() {
        mHtmlViewWrapper.setBackgroundColor(BANNER_BACKGROUND_COLOR);
    }

    /**
     * Set banner position
     */
    synchronized public void setBannerPosition(Position position) {
        this.mBannerPosition = position;
        setHtmlViewWrapperLPs();
    }

    // Only stores the flag; the new size takes effect the next time setHtmlViewWrapperLPs runs,
    // through setBannerPosition or the layout-change listener.
    synchronized public void setSmartBanner(boolean smartBanner) {
        this.mSmartBanner = smartBanner;
    }

    // Width is the full current screen width in pixels. Height is picked in dp from density
    // thresholds, raised for tablets and orientation, and then converted to pixels.
    private Point getSmartBannerDimensions() {
        Point screenSize = Utils.getScreenSizeTemp(mActivity, true);
        int width;
        width = screenSize.x;
        int height = (int) (screenSize.x / BANNER_RATIO);

        // calculate the minimum required height according to the screen density
        int densityDpi = (int) (ScreenUtils.getDensityDpi(getContext()));
        // The three ranges cover every density: up to 400 gives 32 dp, 401 to 720 gives 50 dp, and
        // above 720 gives 90 dp.
        if (densityDpi <= 400) height = 32;
        if (densityDpi > 400 && densityDpi <= 720) height = 50;
        if (densityDpi > 720) height = 90;

        // adjusting height for tablets and in landscape mode
        double screenSize2 = ScreenUtils.getDeviceScreenSizeInInches(getContext());
        int orientation = ScreenUtils.getScreenOrientation((Activity) getContext());
        // Tablets of 7 inches or more get at least 90 dp in portrait. In landscape the minimum is
        // 50 dp below 10 inches and 90 dp from 10 inches. Phones get at least 50 dp in portrait
        // and 32 dp in landscape. For example, a phone at density 300 in portrait starts at 32 dp
        // and is raised to 50 dp.
        if (ScreenUtils.getIsTablet(getContext())){
            if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (screenSize2 < 7.0) {
                        /*small tablet*/
                } else if (screenSize2 >= 7.0 && screenSize2 < 10.0) {
                    height = Math.max(90, height);

                        /*small tablet*/
                } else if (screenSize2 >= 10.0) {
                    height = Math.max(90, height);
                        /*large tablet*/
                }
            } else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (screenSize2 < 7.0) {
                        /*small tablet*/
                } else if (screenSize2 >= 7.0 && screenSize2 < 10.0) {
                    height = Math.max(50, height);

                        /*small tablet*/
                } else if (screenSize2 >= 10.0) {
                    height = Math.max(90, height);
                        /*large tablet*/
                }
            }
        } else {
            if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                height = Math.max(50, height);
            } else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                height = Math.max(32, height);
            }
        }

        // Only the height is converted here, because the width already comes in pixels from the
        // screen size.
        return new Point(width, (int) ScreenUtils.convertDpToPixel(height));
    }

    // Called when the banner should appear. In default mode this view is added over the activity
    // content at MATCH_PARENT, so the frame's rules position the banner within the whole content
    // area.
    protected void nativeShow() {
        SDKLogger.printDebugLog("DorlebexBannerPresenter | nativeShow() 0");
        if (!mLayoutWithoutShowing) {
            SDKLogger.printDebugLog("DorlebexBannerPresenter | nativeShow() 1");
            try {
                SDKLogger.printDebugLog("DorlebexBannerPresenter | nativeShow() 2");
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Adding a view that already has a parent throws IllegalStateException. This
                // happens if the app placed the banner in its own layout without
                // setLayoutWithoutShowing(), and the exception is caught and logged here.
                mActivity.addContentView(this, layoutParams);
            } catch (IllegalStateException e) {
                SDKLogger.printDebugLog("DorlebexBannerPresenter | nativeShow() 3");
                SDKLogger.printErrorLog(TAG, VIEW_HIERARCHY_MODE_WITHOUT_FLAG);
            }
        }

        // Runs in both modes, so the wrapper always ends up inside the frame.
        layout();
    }

    // In default mode, this view is removed from its parent. The wrapper is then moved out of the
    // frame and attached straight to the activity content at zero size, so it stays in the window
    // while the banner is detached. The next layout() call moves it back into the frame. In
    // layout-without-showing mode nothing changes.
    protected void hideInternal() {
        SDKLogger.printDebugLog("DorlebexBannerPresenter | hideInternal() 0");
        if (!mLayoutWithoutShowing) {

            SDKLogger.printDebugLog("DorlebexBannerPresenter | hideInternal() 1");

            ViewParent parent = getParent();
            if (parent != null) {
                SDKLogger.printDebugLog("DorlebexBannerPresenter | hideInternal() 2");
                ((ViewGroup) parent).removeView(this);
            }

            ViewGroup parent2 = (ViewGroup) mHtmlViewWrapper.getParent();
            if (parent2 != null) {
                parent2.removeView(mHtmlViewWrapper);
            }

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0,0);
            mActivity.addContentView(mHtmlViewWrapper, layoutParams);
        }
    }

    /**
     * Sets UI into "layout without showing" mode, which allows the view hierarchy to be assigned to
     * a parent view of the consuming app. Useful for cases where the show method can't be used. This
     * mode needs to be used only in VERY SPECIFIC cases.
     */
    public void setLayoutWithoutShowing() {
        // Must be called before show() to take effect; nothing in this class resets it apart from
        // construction.
        mLayoutWithoutShowing = true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Re-parents the frame and wrapper after a configuration change. In smart mode the frame
        // size is updated by the layout-change listener.
        super.onConfigurationChanged(newConfig);
        layout();
    }

}
