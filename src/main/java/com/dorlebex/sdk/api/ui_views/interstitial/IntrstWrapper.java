/*
 * Loads and shows full-screen HTML interstitial or rewarded ads for one placement, reporting every
 * outcome as an EventMessage on the default EventBus tagged with this placement's unique id. A
 * load() call asks the content loader for a waterfall of content items, then tries each item's
 * HTML URL in an HtmlViewWrapper until one loads or the list runs out. The view state (CLOSED,
 * LOADING, LOADED, SHOWING) gates load() and show(), and a failure counter with a timestamp lets
 * repeated failing loads be refused for a growing time window. Once loaded, show() starts
 * DorlebexAdActivity, and the close callbacks reset the state so a new load can begin.
 */
package com.dorlebex.sdk.api.ui_views.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.ads.fullscreen.DorlebexInterstitial;
import com.dorlebex.sdk.api.general.ContentLogicLoader;
import com.dorlebex.sdk.api.general.EventMessage;
import com.dorlebex.sdk.api.general.DorlebexError;
import com.dorlebex.sdk.api.general.UniquePlacement.UniqueInterstitialListener;
import com.dorlebex.sdk.api.general.UniquePlacement.UniquePlacementHelper;
import com.dorlebex.sdk.api.general.database.ServerConfigStorage;
import com.dorlebex.sdk.api.general.enums.WidgetType;
import com.dorlebex.sdk.api.general.utils.PropertiesObj;
import com.dorlebex.sdk.api.general.utils.SDKLogger;
import com.dorlebex.sdk.api.general.utils.SdkCookieManager;
import com.dorlebex.sdk.api.general.utils.StorageLife;
import com.dorlebex.sdk.api.structure.ContentData;
import com.dorlebex.sdk.api.structure.ContentItem;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlManager;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;
import com.dorlebex.sdk.api.ui_views.html_view.IOnHtmlWebViewInterface;
import com.dorlebex.sdk.omid.OMServiceImpl;
import com.dorlebex.sdk.omid.OMSessionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class IntrstWrapper {
    /**
     * Content items from the latest waterfall response, walked in order from mCurrentIndex;
     * replaced with a new list on each response.
     */
    private ArrayList<ContentItem> mContentList = new ArrayList<>();
    protected static IntrstWrapper mInstance;

    public enum VIEW_STATE {
        CLOSED,
        LOADING,
        LOADED,
        SHOWING
    }

    private enum LastError {
        LOAD_FAILED,
        NO_OFFERS
    }

    /**
     * Callbacks for the ad's full-screen lifecycle; the constructor installs the default one,
     * which getHelperInterface() hands out.
     */
    public interface InnerHelperInterface {
        void onAdClose();
        void onAdOpen();
    }

    protected Activity mActivity;
    private final String mInstanceId;

    protected String mStyleId;

    protected boolean mIsInitializationFinished = false;

    protected boolean mIsLoaded = false;
    protected boolean mIsShowRequested = false;
    protected boolean mIsLoadRequested = false;
    protected long mLoadRequestTM = 0;
    protected ContentLogicLoader mContentLogicLoader;
    protected InnerHelperInterface mInnerHelperInterface;
    protected DorlebexInterstitial.AD_TYPE mAdRequestType = DorlebexInterstitial.AD_TYPE.INTERSTITIAL;
    protected Lock raceConditionLock = new ReentrantLock();
    private boolean mIsLocal = false;
    protected boolean mIsLoadRequestedWhileNotReady;

    /**
     * Upper bound, in seconds, of the throttle window; canBlockCall() reloads it from the app
     * properties on every call.
     */
    private int MAX_TIME_TO_BLOCK = 30;//max time to block if sending calls in a row

    protected static final int REQUEST_FILTER_TIMEOUT = 5 * 1000;

    /**
     * Held only while openView() starts the ad activity, so overlapping show paths cannot launch
     * it twice.
     */
    protected Lock mLaunchLock;

    private VIEW_STATE mViewState;

    /**
     * Time in seconds of the last recorded failure; 0 means no failure is being counted.
     */
    private long lastTryRequestTimeStamp = 0;

    /**
     * Kind of the last recorded failure, replayed as the error when canBlockCall() refuses a load.
     */
    private LastError error;

    protected ContentData mContentData;

    /**
     * Position in mContentList of the item being tried; reset to 0 by load() and by each new
     * response.
     */
    private int mCurrentIndex;
    private UniquePlacementHelper mUniquePlacementHelper;

    protected boolean mBackButtonDisabled;

    /**
     * Attached to every event this wrapper posts and passed to the ad activity, so listeners can
     * tell placements apart.
     */
    private String uniquePlacementId;
    protected HtmlViewWrapper webView;

    private OMSessionAdapter omSessionAdapter;

    protected JSONObject mProperties;
    /**
     * Count of failures since the last successful non-local load; it sets the size of the throttle
     * window.
     */
    private long requestTryNum = 0;

    /**
     * The state starts as CLOSED so that the first load() call is accepted.
     */
    public IntrstWrapper(Activity activity, String instanceId) {
        setStateClosed();
        mActivity = activity;
        mInstanceId = instanceId;
        mUniquePlacementHelper = new UniquePlacementHelper();
        uniquePlacementId = mUniquePlacementHelper.getUniqueId();
        // When the placement helper reports the interstitial closed, the OM session ends, the
        // state returns to CLOSED and the default close callback clears the show flags and widget
        // storage.
        mUniquePlacementHelper.setInternalInterstitialListener(new UniqueInterstitialListener() {
            @Override
            public void onInterstitialClose() {
                safeFinishOMSession();
                setStateClosed();

                if (mInnerHelperInterface != null) {
                    mInnerHelperInterface.onAdClose();
                }
            }
        });

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; it lets onHandleEvent see INIT_SDK.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mLaunchLock = new ReentrantLock();

        // When the SDK is not yet initialised, the style is read later, when the INIT_SDK event
        // arrives.
        if (DorlebexSDK.isInitialised()) {
            validateLayoutAndAssets();
        }

        mInnerHelperInterface = new InnerHelperInterface() {

            @Override
            public void onAdClose() {
                // Clearing both flags lets the next show() call open a view again after a new
                // load.
                mIsShowRequested = false;
                mIsLoaded = false;

                // Only the widget-scoped storage for the current ad type is reset; any type other
                // than REWARDED_VIDEO counts as a plain interstitial.
                if (mAdRequestType != null && mAdRequestType == DorlebexInterstitial.AD_TYPE.REWARDED_VIDEO) {
                    SdkCookieManager.resetStorage(mActivity, WidgetType.WIDGET_TYPE_INTERSTITIAL_REWARDED.getStringValue(), StorageLife.WIDGET);
                } else {
                    SdkCookieManager.resetStorage(mActivity, WidgetType.WIDGET_TYPE_INTERSTITIAL.getStringValue(), StorageLife.WIDGET);
                }
            }

            @Override
            public void onAdOpen() {
                // Local requests stay silent: the shown event is posted only for requests made
                // through the public API.
                if (!mIsLocal)
                    sendEventToEventBus(EventMessage.MessageType.ON_AD_SHOWN);
            }
        };

        mContentLogicLoader = new ContentLogicLoader(new ContentLogicLoader.IOnContentDataReadyCallback() {
            @Override
            public void onDataReady(ContentData contentData) {
                // The list is rebuilt from the response and the first item is tried. If the list
                // is empty, no load starts and no event is sent from here. If no URL can be found
                // for the item or in the app config, the load fails.
                mContentData = contentData;

                mContentList = new ArrayList<>();
                mContentList.addAll(contentData.getContentDataItems());

                if (mContentList.size() > 0) {
                    mCurrentIndex = 0;
                    ContentItem contentItem = mContentList.get(mCurrentIndex);

                    String htmlUrl = getUrlFromContent(contentItem);

                    PropertiesObj properties = ServerConfigStorage.getInstance().loadAppProperties();

                    // When neither the item nor its type-specific default yields a URL, the
                    // generic interstitial link from the app properties is used.
                    if (htmlUrl == null && properties != null) {
                        htmlUrl = properties.getInterstitialHtmlLink();
                    }

                    if (htmlUrl != null) {
                        if (!prepareWebViewWithLink(htmlUrl)) {
                            onLoadFailed(new DorlebexError(DorlebexError.Type.loadFailedWebViewInit));
                        }
                    } else {
                        onLoadFailed(new DorlebexError(DorlebexError.Type.loadFailed));
                    }
                }
            }

            @Override
            public void onLoadContentFailed() {
                // Both loader failures count toward throttling and post their own error before
                // closing, which lets the next load() through.
                setNegativeResponse(LastError.LOAD_FAILED);
                sendEventToEventBusWithError(EventMessage.MessageType.LOAD_FAILED, new DorlebexError(DorlebexError.Type.loadFailedBadResponse));
                setStateClosed();
            }

            @Override
            public void onNoContentOffers() {
                setNegativeResponse(LastError.NO_OFFERS);
                sendEventToEventBusWithError(EventMessage.MessageType.NO_OFFERS, new DorlebexError(DorlebexError.Type.noOffer));
                setStateClosed();
            }
        });
    }

    /**
     * Decides whether a load must be refused because recent loads failed, using a window that
     * doubles per failure and is capped at the configured maximum. For example, after 3 failures
     * the window is 2^3 = 8 seconds, so a call 5 seconds after the last failure is refused; after
     * 6 failures 64 exceeds the default cap of 30, so the window is 30 seconds. A refusal still
     * reports the last error to listeners. With a maximum of 0 or less no call is refused.
     */
    private synchronized boolean canBlockCall() {
        MAX_TIME_TO_BLOCK = getMaxThrottleTime();

        if (MAX_TIME_TO_BLOCK > 0) {
            try {
                // With no recorded failure there is nothing to wait for, so the call goes through.
                if (requestTryNum == 0 || lastTryRequestTimeStamp == 0) {
                    SDKLogger.printWarningLog("not blocking waterfall");
                    return false;
                }
                long curTime = getTimeStamp();
                long tryTime = curTime - lastTryRequestTimeStamp;

                long hash = (long) Math.pow(2, requestTryNum);

                if (tryTime < (hash > MAX_TIME_TO_BLOCK ? MAX_TIME_TO_BLOCK : hash)) {
                    sendErrorResponse(error);
                    return true;
                } else return false;
            } catch (Exception e) {
                requestTryNum = 0;
                lastTryRequestTimeStamp = 0;
                SDKLogger.printWarningLog(e.toString());
            }
        }
        return false;
    }

    /**
     * Ends the OM session, returns to CLOSED and posts the close event; the flag tells listeners
     * whether the ad closed because it could not start.
     */
    private void closeFullScreenAd(boolean isFailedToShow){
        safeFinishOMSession();
        setStateClosed();
        sendEventToEventBus(EventMessage.MessageType.CLOSE_FULL_SCREEN_AD, isFailedToShow);
    }

    /**
     * Falls back to 30 seconds when there is no activity or no stored app properties; otherwise
     * the configured value is used as is.
     */
    private int getMaxThrottleTime() {
        if (mActivity == null) {
            return 30;
        }

        int maxThrottleTime = 30;
        PropertiesObj properties = ServerConfigStorage.getInstance().loadAppProperties();
        if (properties != null) {
            maxThrottleTime = properties.getMaxThrottleTime();
        }
        return maxThrottleTime;
    }

    /**
     * Whole seconds since the epoch, the unit used by the throttle window.
     */
    private long getTimeStamp() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    /**
     * Returns the item's own HTML URL, or, when it has none, the app properties' default link for
     * the item's HTML type; types not listed, or missing properties, give null. Any exception also
     * yields null, so callers must handle a missing URL.
     */
    private String getUrlFromContent(ContentItem contentItem) {
        String htmlUrl = null;
        try {
            PropertiesObj properties = ServerConfigStorage.getInstance().loadAppProperties();
            htmlUrl = contentItem.getHTMLUrl();

            if (htmlUrl == null && properties != null) {
                switch (contentItem.getHtmlType()) {
                    case VAST:
                        htmlUrl = properties.getInterstitialDefaultLinkForType("vast");
                        break;
                    case MRAID:
                        htmlUrl = properties.getInterstitialDefaultLinkForType("mraid");
                        break;
                    case DOUBLE_CLICK:
                        htmlUrl = properties.getInterstitialDefaultLinkForType("double_click");
                        break;
                    case SUPER_AWESOME:
                        htmlUrl = properties.getInterstitialDefaultLinkForType("super_awesome");
                        break;
                    case JAVASCRIPT:
                        htmlUrl = properties.getInterstitialDefaultLinkForType("javascript");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }

        return htmlUrl;
    }

    /**
     * True while items remain after the current one; for a list of 3, index 0 and 1 give true and
     * index 2 gives false, and an empty list gives false.
     */
    private boolean hasAnotherInterstitial() {
        return mCurrentIndex < mContentList.size() - 1;
    }

    private boolean isStateClosed() {
        if (mViewState == VIEW_STATE.CLOSED) {
            SDKLogger.printWarningLog("DorlebexInterstitial", "isStateClosed = " + true);
            return true;
        }
        SDKLogger.printWarningLog("DorlebexInterstitial", "isStateClosed = " + false);
        return false;
    }

    private boolean isStateLoaded() {
        if (mViewState == VIEW_STATE.LOADED) {
            SDKLogger.printWarningLog("DorlebexInterstitial", "isStateLoaded = " + true);
            return true;
        }
        SDKLogger.printWarningLog("DorlebexInterstitial", "isStateLoaded = " + false);
        return false;
    }

    private boolean isStateLoading() {
        if (mViewState == VIEW_STATE.LOADING) {
            SDKLogger.printWarningLog("DorlebexInterstitial", "isStateLoading = " + true);
            return true;
        }
        SDKLogger.printWarningLog("DorlebexInterstitial", "isStateLoading = " + false);
        return false;
    }

    private boolean isStateShowing() {
        if (mViewState == VIEW_STATE.SHOWING) {
            SDKLogger.printWarningLog("DorlebexInterstitial", "isStateShowing = " + true);
            return true;
        }
        SDKLogger.printWarningLog("DorlebexInterstitial", "isStateShowing = " + false);
        return false;
    }

    /**
     * Pre-increments the index before reading, so callers must check hasAnotherInterstitial()
     * first. The URL fallback and the failure handling match the first-item path in onDataReady.
     */
    private void loadNextInterstitial() {
        ContentItem contentItem = mContentList.get(++mCurrentIndex);

        String htmlUrl = getUrlFromContent(contentItem) ;

        PropertiesObj properties = ServerConfigStorage.getInstance().loadAppProperties();

        if (htmlUrl == null && properties != null) {
            htmlUrl = properties.getInterstitialHtmlLink();
        }

        if (htmlUrl != null) {
            if (!prepareWebViewWithLink(htmlUrl)) {
                onLoadFailed(new DorlebexError(DorlebexError.Type.loadFailedWebViewInit));
            }
        } else {
            onLoadFailed(new DorlebexError(DorlebexError.Type.loadFailed));
        }

    }

    /**
     * Records the failure for throttling, posts LOAD_FAILED with the given error and closes the
     * state so load() is accepted again.
     */
    private void onLoadFailed(DorlebexError dorlebexError) {
        setNegativeResponse(LastError.LOAD_FAILED);
        sendEventToEventBusWithError(EventMessage.MessageType.LOAD_FAILED, dorlebexError);
        setStateClosed();
    }

    /**
     * Creates the HTML view and its listener only when there is none or it did not initialise,
     * then sets the widget type for the current ad type and loads the URL. The result reports
     * whether the view is initialised after loadHtml; false makes callers report a web view init
     * failure.
     */
    private synchronized boolean prepareWebViewWithLink(String htmlUrl) {

        if (webView == null || !webView.webViewInitialized) {
            generateHtmlView();

            webView.setHtmlWebViewListener(new IOnHtmlWebViewInterface() {

                @Override
                public void onAdFailedToLoad(DorlebexError dorlebexError) {
                    // A failed item moves on to the next item in the waterfall; only when the list
                    // is exhausted is the load reported as failed, and a local request then just
                    // closes silently.
                    safeFinishOMSession();
                    if (hasAnotherInterstitial()) {
                        loadNextInterstitial();
                    } else {
                        mIsLoaded = false;

                        if (!mIsLocal) {
                            onLoadFailed(dorlebexError);
                        } else {
                            setStateClosed();
                        }
                    }

                    if (mAdRequestType != null && mAdRequestType == DorlebexInterstitial.AD_TYPE.REWARDED_VIDEO) {
                        webView.setWidgetType(WidgetType.WIDGET_TYPE_INTERSTITIAL_REWARDED.getStringValue());
                    } else {
                        webView.setWidgetType(WidgetType.WIDGET_TYPE_INTERSTITIAL.getStringValue());
                    }
                }

                @Override
                public void onAdFailedToStart(int code, String message) {
                    // A start failure is posted as its own event before the close event, which
                    // carries the failed-to-show flag.
                    sendEventToEventBusWithError(EventMessage.MessageType.ON_AD_FAILED_TO_SHOW, new DorlebexError(code, message));
                    closeFullScreenAd(true);
                }

                @Override
                public void onAdImpression() {
                    sendEventToEventBus(EventMessage.MessageType.ON_AD_IMPRESSION);
                }

                @Override
                public void onAdLoaded(boolean backButtonDisabled) {
                    // Kept for openView(), which passes it to the ad activity to decide whether
                    // back is allowed.
                    mBackButtonDisabled = backButtonDisabled;
                    mIsLoadRequested = false;
                    setStateLoaded();

                    // Only non-local loads clear the failure history and announce READY; a local
                    // load goes straight to show().
                    if (!mIsLocal) {
                        setPositiveResponse();
                        sendEventToEventBus(EventMessage.MessageType.READY);
                    } else {
                        show();
                    }

                    if (mAdRequestType != null && mAdRequestType == DorlebexInterstitial.AD_TYPE.REWARDED_VIDEO) {
                        webView.setWidgetType(WidgetType.WIDGET_TYPE_INTERSTITIAL_REWARDED.getStringValue());
                    } else {
                        webView.setWidgetType(WidgetType.WIDGET_TYPE_INTERSTITIAL.getStringValue());
                    }

                }

                @Override
                public void onAdStarted() {
                    sendEventToEventBus(EventMessage.MessageType.ON_AD_SHOWN);
                }

                @Override
                public void onClose() {
                    closeFullScreenAd(false);
                }

                @Override
                public void onHtmlFinishedLoading() {
                    // The OM session starts once the HTML has loaded, as it needs the view's
                    // WebView.
                    safeStartOMSession();
                    super.onHtmlFinishedLoading();
                }

                @Override
                public void onRewarded() {
                    super.onRewarded();
                    sendEventToEventBus(EventMessage.MessageType.REWARDED);
                }

                @Override
                public void onViewReady() {
                    super.onViewReady();
                    // The current item's JSON and the response's key map are handed to the page
                    // once the view is ready; the size check keeps an index past the list end from
                    // being read.
                    if (mContentList.size() > mCurrentIndex) {
                        ContentItem item = mContentList.get(mCurrentIndex);

                        HashMap<String, Integer> dataMap = mContentData.getmKeysMap();
                        String json = item.getJSONitem().toString();

                        String jsonMap = new JSONObject(dataMap).toString();

                        webView.loadContent(jsonMap, json);
                    }
                    mIsInitializationFinished = true;
                }
            });
        }

        if (mAdRequestType != null && mAdRequestType == DorlebexInterstitial.AD_TYPE.REWARDED_VIDEO) {
            webView.setWidgetType(WidgetType.WIDGET_TYPE_INTERSTITIAL_REWARDED.getStringValue());
        } else {
            webView.setWidgetType(WidgetType.WIDGET_TYPE_INTERSTITIAL.getStringValue());
        }

        webView.loadHtml(htmlUrl);

        return webView.webViewInitialized;
    }

    /**
     * Finishes the current OM session, if any, and clears it so the next page load can start a new
     * one.
     */
    private void safeFinishOMSession() {
        Log.d("Dorlebex_OMID", "safeFinishOMSession");
        if (omSessionAdapter != null) {

            omSessionAdapter.finish();
            omSessionAdapter = null;
            return;
        }
    }

    /**
     * At most one session is kept: a call while one exists does nothing, and the session is
     * started only if the service created one.
     */
    private void safeStartOMSession() {
        Log.d("Dorlebex_OMID", "safeStartOMSession");
        if (omSessionAdapter != null) {
            return;
        }

        omSessionAdapter = OMServiceImpl.instance.createSession(webView.mWebView);
        if (omSessionAdapter != null) {
            omSessionAdapter.start();
        }
    }

    /**
     * Replays the last failure as a LOAD_FAILED event after 500 ms through a Handler on the
     * calling thread's Looper, so a refused load() still gets a callback. NO_OFFERS maps to a
     * noOffer error; LOAD_FAILED or no recorded error maps to loadFailed.
     */
    private void sendErrorResponse(final LastError error) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    switch (error) {
                        case LOAD_FAILED:
                            sendEventToEventBusWithError(EventMessage.MessageType.LOAD_FAILED, new DorlebexError(DorlebexError.Type.loadFailed));
                            SDKLogger.printWarningLog("blocking waterfall LOAD_FAILED try = " + requestTryNum);
                            break;
                        case NO_OFFERS:
                            sendEventToEventBusWithError(EventMessage.MessageType.LOAD_FAILED, new DorlebexError(DorlebexError.Type.noOffer));
                            SDKLogger.printWarningLog("blocking waterfall NO_OFFERS try = " + requestTryNum);
                            break;
                    }
                } else {
                    sendEventToEventBusWithError(EventMessage.MessageType.LOAD_FAILED, new DorlebexError(DorlebexError.Type.loadFailed));
                    SDKLogger.printWarningLog("blocking waterfall LOAD_FAILED try = " + requestTryNum);
                }
            }
        }, 500);
    }

    private void sendEventToEventBus(EventMessage.MessageType status) {
        sendEventToEventBus(status, false);
    }

    /**
     * The flag carries extra meaning for some messages, such as whether a closed ad failed to
     * show.
     */
    private void sendEventToEventBus(EventMessage.MessageType status, boolean isFailed) {
        EventMessage message = new EventMessage(status);
        message.setAdditionalParam(uniquePlacementId);
        message.setFlag(isFailed);
        EventBus.getDefault().post(message);
    }

    private void sendEventToEventBusWithError(EventMessage.MessageType status, DorlebexError dorlebexError) {
        EventMessage message = new EventMessage(status);
        message.setAdditionalParam(uniquePlacementId);
        message.setError(dorlebexError);
        EventBus.getDefault().post(message);
    }

    /**
     * Each failure raises the try count by one and restarts the throttle window from now.
     */
    private synchronized void setNegativeResponse(LastError error) {
        requestTryNum ++;
        lastTryRequestTimeStamp = getTimeStamp();
        this.error = error;
    }

    private synchronized void setPositiveResponse() {
        requestTryNum = 0;
        lastTryRequestTimeStamp = 0;
    }

    private void setStateClosed() {
        SDKLogger.printWarningLog("DorlebexInterstitial", "setStateClosed");
        mViewState = VIEW_STATE.CLOSED;
    }

    private void setStateLoaded() {
        SDKLogger.printWarningLog("DorlebexInterstitial", "setStateLoaded");
        mViewState = VIEW_STATE.LOADED;
    }

    private void setStateLoading() {
        SDKLogger.printWarningLog("DorlebexInterstitial", "setStateLoading");
        mViewState = VIEW_STATE.LOADING;
    }

    private void setStateShowing() {
        SDKLogger.printWarningLog("DorlebexInterstitial", "setStateShowing");
        mViewState = VIEW_STATE.SHOWING;
    }

    /**
     * Reads this placement's stored properties for the style id passed to loads and to the ad
     * activity. Missing properties count as a failure for throttling and post LOAD_FAILED without
     * an error object.
     */
    private void validateLayoutAndAssets() {
        mProperties = ServerConfigStorage.getInstance().loadProperties(DorlebexInterstitial.TAG);
        if (mProperties != null) {
            mStyleId = mProperties.optString("style_id");
        } else {
            setNegativeResponse(LastError.LOAD_FAILED);
            sendEventToEventBus(EventMessage.MessageType.LOAD_FAILED);
        }
    }

    /**
     * Unregisters from EventBus and drops the placement helper, so getPlacementHelper() returns
     * null after this call.
     */
    public void destroy() {
        safeFinishOMSession();
        EventBus.getDefault().unregister(this);
        mUniquePlacementHelper.destroy();
        mUniquePlacementHelper = null;
    }

    protected void generateHtmlView() {
        // Overridable so that a subclass can supply a different view; the view is bound to this
        // placement's unique id.
        webView = HtmlManager.initIntrstDefaultHtmlView(mActivity, uniquePlacementId);
    }

    public DorlebexInterstitial.AD_TYPE getAdType() {
        return mAdRequestType;
    }

    public InnerHelperInterface getHelperInterface() {
        return mInnerHelperInterface;
    }

    public boolean getIsLocal() {
        return mIsLocal;
    }

    public UniquePlacementHelper getPlacementHelper() {
        return mUniquePlacementHelper;
    }

    /**
     * True only in the LOADED state; SHOWING counts as not loaded.
     */
    public boolean isInterstitialLoaded() {
        return isStateLoaded();
    }

    /**
     * Accepted only in the CLOSED state; calls during loading, loaded or showing are dropped
     * without any event, and a throttled call is answered with a delayed error instead. Any ad
     * type other than INTERSTITIAL requests the rewarded widget.
     */
    public synchronized void load(DorlebexInterstitial.AD_TYPE adType) {
        if (isStateShowing()) {
            return;
        }

        if (isStateLoading()) {
            return;
        }

        if (isStateLoaded()) {
            return;
        }

        if (canBlockCall()) {
            return;
        }

        mIsShowRequested = false;
        mAdRequestType = adType;

        if (adType == DorlebexInterstitial.AD_TYPE.INTERSTITIAL) {
            mContentLogicLoader.loadWaterfall(mActivity, WidgetType.WIDGET_TYPE_INTERSTITIAL.getStringValue(), mStyleId, "0");
        } else {
            mContentLogicLoader.loadWaterfall(mActivity, WidgetType.WIDGET_TYPE_INTERSTITIAL_REWARDED.getStringValue(), mStyleId, "1");
        }

        // The index is reset here as well as in onDataReady, so a failure callback before any data
        // arrives still starts from the first item.
        mCurrentIndex = 0;

        setStateLoading();
    }

    @Subscribe
    public void onHandleEvent(EventMessage eventMessage) {
        // Messages other than INIT_SDK are ignored; the style is read once the SDK finishes
        // initialising.
        if (eventMessage.getMessageType() == EventMessage.MessageType.INIT_SDK) {
            validateLayoutAndAssets();
        }
    }

    protected synchronized void openView() {
        // If the launch lock is already held the call returns without starting anything or posting
        // an event.
        if (mLaunchLock.tryLock()) {
            try {
                // create a new activity based on the html content
                Intent intent = new Intent(mActivity, DorlebexAdActivity.class);
                intent.putExtra("styleId", mStyleId);
                intent.putExtra("unique_placement_id_key", uniquePlacementId);
                intent.putExtra("disableBack", mBackButtonDisabled);
                // The ad activity is started in its own task, and an existing instance is reused
                // and brought to the front instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                mActivity.startActivity(intent);

                // The state moves to SHOWING only after startActivity returns, so a launch error
                // leaves it CLOSED.
                setStateShowing();

            } catch (Exception e) {
                Log.e("DorlebexInterstitial", e.getMessage());

                setStateClosed();
                // On failure the state returns to CLOSED and ON_AD_FAILED_TO_SHOW is posted with
                // code 10500.
                sendEventToEventBusWithError(EventMessage.MessageType.ON_AD_FAILED_TO_SHOW, new DorlebexError(10500, "Failed to launch activity"));
            } finally {
                mLaunchLock.unlock();
            }
        }
    }

    public void setAdType(DorlebexInterstitial.AD_TYPE adType) {
        mAdRequestType = adType;
    }

    /**
     * A local request shows the ad as soon as it loads and posts no READY, LOAD_FAILED or shown
     * events of its own.
     */
    public void setIsLocalRequest(boolean isLocal) {
        mIsLocal = isLocal;
    }

    /**
     * Opens the ad only in the LOADED state and only once per load; mIsShowRequested stays set
     * until the close callback clears it. When not loaded, nothing but a warning log happens.
     */
    public synchronized void show() {
        if (isStateLoaded()) {
            if (!mIsShowRequested) {
                mIsShowRequested = true;
                openView();
            }
        } else {
            SDKLogger.printWarningLog("DorlebexInterstitial", "Interstitial Ad is not loaded! Please call loadAd() first.");
        }
    }
}
