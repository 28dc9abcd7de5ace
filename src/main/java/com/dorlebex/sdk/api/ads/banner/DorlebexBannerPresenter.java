/*
 * Tracks a banner's lifecycle in mViewState and connects the banner view, an HtmlViewWrapper and
 * the developer's DorlebexBannerListener. init() either waits on the EventBus for the SDK init
 * event or loads the stored properties, takes their html_url and asks the view to start its web
 * logic with it. The web view's onViewReady callback sets a flag, and load() waits for that flag
 * by polling on the main looper before internalLoad() asks the wrapper to load the banner, which
 * moves the state to LOADED. show() rejects ERROR, CLOSED, LOADING and SHOWING, then asks the
 * wrapper to show the banner, which moves the state to SHOWING. The web view's onClose callback
 * returns the state to CLOSED.
 */
package com.dorlebex.sdk.api.ads.banner;

import android.os.Handler;
import android.text.TextUtils;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.general.EventMessage;
import com.dorlebex.sdk.api.general.DorlebexError;
import com.dorlebex.sdk.api.general.database.ServerConfigStorage;
import com.dorlebex.sdk.api.general.enums.WidgetType;
import com.dorlebex.sdk.api.general.utils.SDKLogger;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;
import com.dorlebex.sdk.api.ui_views.html_view.IOnHtmlWebViewInterface;
import com.dorlebex.sdk.api.ui_views.dorlebex_banner.DorlebexBannerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Drives a banner through the VIEW_STATE values and checks the current state before every load,
 * show or hide. Errors are reported through the optional DorlebexBannerListener.
 */
public class DorlebexBannerPresenter {

    /**
     * These messages go to the debug or error log, and several are also handed to the listener as
     * DorlebexError messages.
     */
    private final static String BANNER_LOAD_FAILED_EMPTY_URL = "Dorlebex cannot load banner content. Configuration url is empty.";
    private final static String BANNER_LOAD_FAILED_STYLE_ERROR = "Dorlebex cannot load banner content. Style parsing failed.";
    private final static String SDK_NOT_INIT = "SDK not initialized";
    private static final String VIEW_ALREADY_SHOWING = "Dorlebex banner is already showing";
    private static final String VIEW_ALREADY_LOADING = "Dorlebex banner already loading, please wait.";
    private static final String VIEW_STILL_LOADING_PLEASE_WAIT = "Dorlebex banner is still loading, please wait for load to finish.";
    private static final String VIEW_NOT_LOADED_PLEASE_LOAD = "Dorlebex banner not loaded, please load before showing.";
    private static final String VIEW_IN_ERROR_STATE_CANNOT_SHOW = "Cannot show banner, banner is in ERROR state.";
    private static final String VIEW_ALREADY_LOADED = "Dorlebex banner already loaded, no need to load again.";
    private static final String VIEW_INIT_FAILED = "Banner init timeout";
    private static final String VIEW_NOTHING_TO_HIDE = "Dorlebex banner not shown, there is nothing to hide.";
    /**
     * TAG is also the key passed to ServerConfigStorage.loadProperties, so changing it changes
     * which stored properties the banner reads.
     */
    public static final String TAG = "DorlebexBannerPresenter";
    private DorlebexBannerListener mDorlebexBannerListener;
    /**
     * Null until validateAndLoadAssets() stores the loaded properties; internalLoad() passes this
     * object to loadBanner.
     */
    private JSONObject mProperties;
    /**
     * Taken from the "html_url" property; optString yields an empty string when the key is absent,
     * and the empty check in onStyleSuccess treats that as a failure.
     */
    private String mBannerHtmlUrl;
    private VIEW_STATE mViewState = VIEW_STATE.CLOSED; // default is closed
    private IOnHtmlWebViewInterface mHtmlWebViewListener;
    private DorlebexBannerView mDorlebexBannerView;
    /**
     * Bound to the activity's main looper, so the polling runnables in waitForViewReady run on the
     * UI thread.
     */
    Handler mHandler;
    /**
     * Set true only by the onViewReady callback; once true, load() goes straight to internalLoad()
     * instead of polling.
     */
    private boolean mDidGetOnViewReady;
    /**
     * True while a polling chain is pending, so repeated load() calls start at most one chain.
     */
    private boolean mWaitingForViewReady;

    /**
     * The view's activity must be non-null here, because the handler is built from its main
     * looper.
     */
    public DorlebexBannerPresenter(DorlebexBannerView dorlebexBannerView) {
        mDorlebexBannerView = dorlebexBannerView;
        mDidGetOnViewReady = false;
        mHandler = new Handler(dorlebexBannerView.getActivity().getMainLooper());
    }

    /**
     * Works only from SHOWING. It sends the widget-close request with the banner type string and
     * then hides the banner; it does not change mViewState itself, which moves to CLOSED in the
     * onClose callback.
     */
    public void developerCalledHide(HtmlViewWrapper htmlViewWrapper) {
        if (!DorlebexSDK.isInitialised()) {
            SDKLogger.printDebugLog(SDK_NOT_INIT);
            return;
        }
        if (mViewState != VIEW_STATE.SHOWING) {
            SDKLogger.printDebugLog(VIEW_NOTHING_TO_HIDE);
            return;
        }

        htmlViewWrapper.requestWidgetClose(WidgetType.WIDGET_TYPE_BANNER.getStringValue());

        htmlViewWrapper.hideBanner();
    }

    private void extractParamsFromConfig() {
        if (mProperties != null) {
            mBannerHtmlUrl = mProperties.optString("html_url");
        }
    }

    public DorlebexBannerListener getBannerListener() {
        return mDorlebexBannerListener;
    }

    /**
     * Created lazily and cached, so every caller gets the same listener instance, and all its
     * callbacks act on this presenter's fields.
     */
    public IOnHtmlWebViewInterface getHtmlWebViewInterface() {
        if (mHtmlWebViewListener == null) {
            mHtmlWebViewListener = new IOnHtmlWebViewInterface() {

                @Override
                public void onClose() {
                    super.onClose();
                    // callback was triggered - close view
                    mViewState = VIEW_STATE.CLOSED;
                    // Hides the native view and then notifies the listener, so the developer
                    // callback sees isShowing() already false.
                    mDorlebexBannerView.hideInternal();
                    if (mDorlebexBannerListener != null)
                        mDorlebexBannerListener.onBannerClose();
                }

                @Override
                public void onErrorReceived() {
                    super.onErrorReceived();
                    // ERROR makes show() fail, but load() does not check for ERROR, so a later
                    // load() starts a new internalLoad().
                    mViewState = VIEW_STATE.ERROR;
                    if (mDorlebexBannerListener != null)
                        mDorlebexBannerListener.onBannerError(new DorlebexError(10400, "Error received"));
                    SDKLogger.printDebugLog("DorlebexBanner | IOnHtmlWebViewInterface | onErrorReceived()");
                }

                @Override
                public void onViewReady() {
                    super.onViewReady();
                    SDKLogger.printDebugLog("DorlebexBanner | IOnHtmlWebViewInterface | onViewReady()");
                    // Read by load() and by each polling runnable; it is the only signal that lets
                    // a load start.
                    mDidGetOnViewReady = true;
                }

                @Override
                public void onHtmlFinishedLoading() {
                    super.onHtmlFinishedLoading();
                    SDKLogger.printDebugLog("DorlebexBanner | IOnHtmlWebViewInterface | onHtmlFinishedLoading()");
                }

            };
        }
        return mHtmlWebViewListener;
    }

    /**
     * Always resets the state to CLOSED first, so a repeated init() discards any earlier LOADED or
     * ERROR state.
     */
    public void init() {
        mViewState = VIEW_STATE.CLOSED; // default is closed
        SDKLogger.printDebugLog(TAG + " | banner init()");
        if (!DorlebexSDK.isInitialised()) {
            // Dorlebex was not init by public init call
            SDKLogger.printDebugLog(TAG + " | sdk not init yet, registering event.");
            // EventBus throws if the same subscriber registers twice, so the check keeps repeated
            // init() calls before SDK init harmless.
            if (!EventBus.getDefault().isRegistered(DorlebexBannerPresenter.this)) {
                EventBus.getDefault().register(DorlebexBannerPresenter.this);
            }
        } else {
            validateSDKAndStartBannerWebLogic();
        }
    }

    public boolean isShowing() {
        if (mViewState == VIEW_STATE.SHOWING) {
            return true;
        }
        return false;

    }

    /**
     * State handling: SHOWING reports an error, LOADING is ignored silently, LOADED re-fires
     * onBannerReady without reloading, and the other states go on to load.
     */
    public void load(HtmlViewWrapper htmlViewWrapper) {
        if (!DorlebexSDK.isInitialised()) {
            SDKLogger.printDebugLog(SDK_NOT_INIT);
            if (mDorlebexBannerListener != null) {
                mDorlebexBannerListener.onBannerError(new DorlebexError(10400, SDK_NOT_INIT));
            }
            return;
        }

        if (mViewState == VIEW_STATE.SHOWING) {
            SDKLogger.printDebugLog(VIEW_ALREADY_SHOWING);
            if (mDorlebexBannerListener != null) {
                mDorlebexBannerListener.onBannerError(new DorlebexError(10400, VIEW_ALREADY_SHOWING));
            }
            return;
        }

        if (mViewState == VIEW_STATE.LOADING) {
            SDKLogger.printDebugLog(VIEW_ALREADY_LOADING);
            return;
        }

        SDKLogger.printDebugLog("DorlebexBannerPresenter | Load 6");

        if (mViewState == VIEW_STATE.LOADED) {
            SDKLogger.printDebugLog(VIEW_ALREADY_LOADED);
            if (mDorlebexBannerListener != null) {
                mDorlebexBannerListener.onBannerReady();
            }
            return;
        }

        // Example: a first load() before the view is ready starts polling; a second load() one
        // second later finds mWaitingForViewReady true and does nothing.
        if (mDidGetOnViewReady) {
            // Ready to load
            internalLoad(htmlViewWrapper);
        } else if (!mWaitingForViewReady) {
            mWaitingForViewReady = true;
            // Ten retries at 1000 ms each give the view about ten seconds to report ready.
            waitForViewReady(htmlViewWrapper, 10);
        }
    }

    /**
     * Polls once per second for onViewReady. With the 10 retries passed from load() it gives up
     * after about 10 seconds and reports VIEW_INIT_FAILED. The state is not set to LOADING while
     * waiting, but another load() call during the wait is ignored while the polling chain runs.
     */
    private void waitForViewReady(final HtmlViewWrapper htmlViewWrapper, final int numOfRetries) {
        if (numOfRetries > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared before loading so that the chain ends here and a later
                    // load() can poll again if needed.
                    if (mDidGetOnViewReady) {
                        mWaitingForViewReady = false;
                        internalLoad(htmlViewWrapper);
                    } else {
                        waitForViewReady(htmlViewWrapper, numOfRetries - 1);
                    }
                }
            }, 1000);
        } else {
            // failed initialising
            mWaitingForViewReady = false;
            // Reached when the count hits zero, for example on the call made with 0 after ten
            // unanswered polls.
            if (mDorlebexBannerListener != null)
                mDorlebexBannerListener.onBannerError(new DorlebexError(10400, VIEW_INIT_FAILED));
        }

    }

    /**
     * Each notify helper is a null-guarded forward to the listener, so callers need not check
     * whether a listener is set.
     */
    protected void notifyBannerImpression() {
        if (mDorlebexBannerListener != null) mDorlebexBannerListener.onBannerImpression();
    }

    /**
     * Logs the failure as "code::message" before forwarding the same code and message in a
     * DorlebexError.
     */
    protected void notifyBannerShowFailed(int code, String message) {
        SDKLogger.printErrorLog(code + "::" + message);
        if (mDorlebexBannerListener != null) mDorlebexBannerListener.onBannerShowFailed(new DorlebexError(code, message));
    }

    protected void notifyBannerShown() {
        if (mDorlebexBannerListener != null) mDorlebexBannerListener.onBannerShowSuccess();
    }

    /**
     * Only INIT_SDK is handled. The presenter unregisters first and then calls init(), which now
     * sees the SDK initialised and takes the config-loading path instead of registering again.
     */
    @Subscribe
    public void onHandleEvent(EventMessage eventMessage) {
        if (eventMessage.getMessageType() == EventMessage.MessageType.INIT_SDK) {
            if (EventBus.getDefault().isRegistered(DorlebexBannerPresenter.this)) {
                EventBus.getDefault().unregister(DorlebexBannerPresenter.this);
            }

            SDKLogger.printDebugLog("DorlebexBanner | Dorlebex wasn't init when presenter was built. calling init() from eventbus after sdk init");
            init(); // this is called when developer inits the plugin after the banner is built
        }
    }

    public void setBannerListener(DorlebexBannerListener dorlebexBannerListener) {
        mDorlebexBannerListener = dorlebexBannerListener;
    }

    /**
     * Checks run in a fixed order: SDK init, ERROR, CLOSED, LOADING, then SHOWING. Only the
     * SHOWING case returns without calling the listener.
     */
    public void show(final HtmlViewWrapper htmlViewWrapper) {
        if (!DorlebexSDK.isInitialised()) {
            SDKLogger.printDebugLog(SDK_NOT_INIT);
            if (mDorlebexBannerListener != null)
                mDorlebexBannerListener.onBannerShowFailed(new DorlebexError(10500, SDK_NOT_INIT));
            return;
        }
        if (mViewState == VIEW_STATE.ERROR) {
            SDKLogger.printDebugLog(VIEW_IN_ERROR_STATE_CANNOT_SHOW);
            if (mDorlebexBannerListener != null)
                mDorlebexBannerListener.onBannerShowFailed(new DorlebexError(10500, VIEW_IN_ERROR_STATE_CANNOT_SHOW));
            return;
        }

        if (mViewState == VIEW_STATE.CLOSED) {
            SDKLogger.printDebugLog(VIEW_NOT_LOADED_PLEASE_LOAD);
            if (mDorlebexBannerListener != null)
                mDorlebexBannerListener.onBannerShowFailed(new DorlebexError(10500, VIEW_NOT_LOADED_PLEASE_LOAD));
            return;
        }

        if (mViewState == VIEW_STATE.LOADING) {
            SDKLogger.printDebugLog(VIEW_STILL_LOADING_PLEASE_WAIT);
            if (mDorlebexBannerListener != null)
                mDorlebexBannerListener.onBannerShowFailed(new DorlebexError(10500, VIEW_STILL_LOADING_PLEASE_WAIT));
            return;
        }

        if (mViewState == VIEW_STATE.SHOWING) {
            SDKLogger.printDebugLog(VIEW_ALREADY_SHOWING);
            return;
        }

        // The wrapper reports back through these callbacks: onError moves to ERROR, onImpression
        // only notifies, and onSuccess moves to SHOWING.
        htmlViewWrapper.showBanner(new HtmlViewWrapper.BannerShowJSInterface() {
            @Override
            public void onError(int _errorCode, String _errorMessage) {

                SDKLogger.printErrorLog(TAG + " | Show onError: " + _errorMessage);
                mViewState = VIEW_STATE.ERROR;
                notifyBannerShowFailed(_errorCode, _errorMessage);

            }

            @Override
            public void onImpression() {

                SDKLogger.printDebugLog(TAG + " | Show onImpression()");
                notifyBannerImpression();

            }

            @Override
            public void onSuccess() {
                SDKLogger.printDebugLog(TAG + " | Show onSuccess()");
                // The widget-open request is sent first, then the state becomes SHOWING before
                // nativeShow() and the listener call, so the listener already sees isShowing()
                // true.
                htmlViewWrapper.requestWidgetOpen(WidgetType.WIDGET_TYPE_BANNER.getStringValue());

                mViewState = VIEW_STATE.SHOWING;

                mDorlebexBannerView.nativeShow();

                notifyBannerShown();
            }
        });

    }

    private void internalLoad(HtmlViewWrapper htmlViewWrapper) {
        // LOADING is set before the load request is sent, so load() and show() calls that arrive
        // before the wrapper's callback are rejected or ignored.
        mViewState = VIEW_STATE.LOADING;

        SDKLogger.printDebugLog(TAG, "internalLoad() | calling html.loadBanner, mProperties = " + mProperties);
        htmlViewWrapper.loadBanner(mProperties, new HtmlViewWrapper.BannerLoadJSInterface() {
            @Override
            public void onError(DorlebexError dorlebexError) {
                SDKLogger.printErrorLog(TAG, "internalLoad() | error: = " + dorlebexError);
                mViewState = VIEW_STATE.ERROR;
                if (mDorlebexBannerListener != null)
                    mDorlebexBannerListener.onBannerError(dorlebexError);
            }

            @Override
            public void onSuccess() {
                SDKLogger.printDebugLog(TAG, "internalLoad() | onSuccess()");
                // LOADED is the state show() needs to go past all its rejection checks.
                mViewState = VIEW_STATE.LOADED;
                if (mDorlebexBannerListener != null)
                    mDorlebexBannerListener.onBannerReady();
            }
        });
    }

    private boolean isSDKConfigRelevantParsingDone() {
        return mProperties != null ? true : false;
    }

    /**
     * Success or failure depends only on whether the storage returns a non-null properties object
     * for TAG; its contents are not checked here.
     */
    private void validateAndLoadAssets(BannerStyleListener listener) {

        SDKLogger.printDebugLog(TAG, "validateAndLoadAssets() | start");

        // The result is stored in mProperties whether it is null or not, so a failed load also
        // clears any earlier properties.
        mProperties = ServerConfigStorage.getInstance().loadProperties(DorlebexBannerPresenter.TAG);

        if (mProperties != null) {
            if (listener != null) {
                SDKLogger.printDebugLog(TAG, "validateAndLoadAssets() | parse success");
                listener.onStyleSuccess();
            }

        } else {
            SDKLogger.printDebugLog(TAG, "validateAndLoadAssets() | parse failed");
            if (listener != null) {
                listener.onStyleError();
            }
        }
    }

    /**
     * Called from init() once the SDK is initialised; it chains loading the properties, extracting
     * the url and starting the view's web logic.
     */
    private void validateSDKAndStartBannerWebLogic() {
        validateAndLoadAssets(new BannerStyleListener() {

            @Override
            public void onStyleError() {
                SDKLogger.printErrorLog(BANNER_LOAD_FAILED_STYLE_ERROR);
                // ERROR here is reported with code 10400 and the style message, and show() will
                // reject the banner.
                mViewState = VIEW_STATE.ERROR;
                if (mDorlebexBannerListener != null)
                    mDorlebexBannerListener.onBannerError(new DorlebexError(10400, BANNER_LOAD_FAILED_STYLE_ERROR));
            }

            @Override
            public void onStyleSuccess() {
                extractParamsFromConfig();

                // TextUtils.isEmpty is true for both null and "", so a missing html_url property
                // and an empty one end the same way: the state becomes ERROR and the view never
                // receives a url.
                if (TextUtils.isEmpty(mBannerHtmlUrl)) {
                    SDKLogger.printErrorLog(BANNER_LOAD_FAILED_EMPTY_URL);
                    mViewState = VIEW_STATE.ERROR;

                    return;
                }

                startBannerWebLogic();
            }

            private void startBannerWebLogic() {
                String url = mBannerHtmlUrl;

                SDKLogger.printDebugLog(TAG, "view.load(" + url + ")");

                // Hands the url to the view; the web view's later onViewReady is what lets load()
                // proceed.
                mDorlebexBannerView.startBannerWebLogic(url);
            }
        });
    }

    /**
     * Lets validateAndLoadAssets report the outcome of loading the properties without knowing what
     * the caller does next.
     */
    private interface BannerStyleListener {
        void onStyleError();

        void onStyleSuccess();
    }

    /**
     * mViewState starts as CLOSED and moves to LOADING in internalLoad, LOADED or ERROR from the
     * load callbacks, SHOWING or ERROR from the show callbacks, and back to CLOSED on onClose or
     * init().
     */
    public enum VIEW_STATE {
        LOADING,
        LOADED,
        SHOWING,
        CLOSED,
        ERROR,
        HIDDEN
    }
}
