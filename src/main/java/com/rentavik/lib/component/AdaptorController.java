/*
 * Drives one ad network adaptor through a load and its display. reload checks that the current ad
 * data has not expired, creates an AdaptorListener and starts an AdaptorResponseTask. The
 * adaptor's callbacks come back through that listener to onAdReady or handleFailure. On success,
 * cookies are saved, show tracking is sent, and completeShow registers the controller as the
 * RentavikView's banner listener. refresh then posts a ControllerRunnable to the main thread or
 * launches a fullscreen interstitial. In prefetch mode a loaded ad is only cached and announced
 * until showPrecached runs. A ComponentState holds the full response, ad data and request data,
 * and identifiers of failed ads are collected and handed to the AdListListener.
 */
package com.rentavik.lib.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.rentavik.lib.component.networkcomponent.HierarchyAwareLayout;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.network.NestedParamMap;
import com.rentavik.lib.network.beans.CookieData;
import com.rentavik.lib.network.beans.CookieRefresher;
import com.rentavik.lib.network.beans.CookieSyncState;
import com.rentavik.lib.network.beans.CookieSyncer;
import com.rentavik.lib.network.beans.DestinationType;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.network.beans.cookie.CookieManager;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.ui.RentavikAdListener;
import com.rentavik.lib.ui.RentavikView;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;
import com.rentavik.lib.util.Utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

/**
 * Controller and proxy for an adaptor.
 */
class AdaptorController implements ComponentHost {
    static final LoggerExt logger = LoggerExt.getInstance();
    /**
     * Shared by all controllers as the source of the random ids addView gives to each view.
     */
    private static final SecureRandom random = new SecureRandom();
    /**
     * The adaptor that we are controlling
     */
    final IRentavikAdaptor adaptor;
    /**
     * Set only by the first attachTo; completeShow casts it to RentavikView and hide clears it.
     */
    ViewGroup parent;
    /**
     * Written from the adaptor's didLoad or failedToLoad callback; while true,
     * shouldShowFullscreen is true whatever the response says, and refresh does nothing.
     */
    boolean interstitial;
    /**
     * Once pause sets this, addView refuses to add views; volatile so a write on one thread is
     * seen by readers on others.
     */
    volatile boolean destroyed;
    /**
     * completeShow and handleFailure call this without a null check, so it must be set through
     * setAdListListener before a load finishes; applySessionLength tolerates null.
     */
    private AdListListener lifeCycleListener;
    /**
     * The ad cache
     */
    private PersistentResponse<ResponseBean> responseCache;
    /**
     * A new one is created by each reload that finds valid ad data; registerListener hands it to
     * the adaptor.
     */
    AdaptorListener listener;
    /**
     * Last map given to sendParams; in this file it is read only for error logging and toString.
     */
    NestedParamMap params;
    /**
     * When true, a loaded ad is cached and announced instead of shown; isReady returns this flag.
     */
    boolean prefetchMode;
    /**
     * Holds the wrapped banner view as primary and the wrapped interstitial view as secondary;
     * getDisplayView and refresh prefer the secondary.
     */
    final ViewPair viewHolder;
    private RentavikAdListener rentavikListener;
    private final Handler handler;
    private final Context context;
    /**
     * Show tracking state; the constructor fills in the user agent and the app version name.
     */
    private final CookieSyncer trackShowRequest;
    /**
     * Click tracking state; the constructor puts Utils.encryptedDeviceId into its cookie cache.
     */
    private final CookieRefresher trackClickRequest;
    /**
     * Identifiers of ads that failed since the last report: addFailedAd appends, and completeShow
     * and handleFailure pass on a copy and then clear it.
     */
    private List<AdIdentifier> failedToShow;
    /**
     * The network name of the adaptor.
     */
    String networkName;
    /**
     * Built by setRentavikViewId from the view id and network name and used as the log tag.
     */
    String tag;
    Utils.DebugWrapper debugger;
    private String rentavikViewId;
    private Map<String, String> clientTargetingParams;
    private TrackRequestSender trackRequestSender;
    /**
     * Assigned by the constructor and by resetCurrentState; reload clears it when no valid ad is
     * available.
     */
    private ComponentState currentState;
    /**
     * If the ad is not shown fullscreen, this controller becomes the RentavikView's banner
     * listener. An existing listener for another zone is hidden first, while one for the same zone
     * is kept. The parent must be a RentavikView, otherwise the cast fails.
     */
    private void completeShow() {
        RentavikView parentView = (RentavikView) parent;
        ComponentHost other = parentView.getBannerListener();
        // Fullscreen ads leave the view's banner listener untouched; only banners claim it.
        boolean showNewAd = !shouldShowFullscreen();

        if (showNewAd) {
            if (other != null) {
                final String currentZoneId = getZoneId();
                final String otherZoneId = other.getZoneId();
                // Zones come from getZoneId, the adaptor's network name. A controller for zone A
                // replacing one for zone B hides B's views first, while two controllers with equal
                // zone ids keep the existing listener registered.
                if (!currentZoneId.equals(otherZoneId)) {
                    // remove the old banner ad views from the parent and set
                    // the current controller into the RentavikView
                    other.hide();
                    parentView.setBannerListener(this);
                }
            } else {
                parentView.setBannerListener(this);
            }
        }
        // Display is started before onDidLoad and the transaction result are reported.
        refresh();
        debugger.logHeapStats();

        rentavikListener.onDidLoad(networkName, shouldShowFullscreen());
        adaptor.onTransactionFinished(IRentavikAdaptor$TransactionCode.CODE_SUCCESS);
        // A copy is passed so that clearing failedToShow below does not empty the list the
        // listener received.
        lifeCycleListener.onAdsRefreshed(new ArrayList<AdIdentifier>(failedToShow));
        failedToShow.clear();
    }
    /**
     * Returns the secondary view when set, else the primary one, and null when neither exists.
     */
    private View getDisplayView() {
        View result = viewHolder.getSecondaryView();
        if (result == null) {
            result = viewHolder.getPrimaryView();
        }
        return result;
    }
    private void saveCookies() {
        // A null state skips the save, but a non-null state must have ad data, since its cookie is
        // read directly.
        if (currentState != null) {
            CookieManager.saveCookies(currentState
                    .getResponseData().getCookie());

        }
    }
    private void stopTrackRequest() {
        trackRequestSender.trackClick();
    }
    private AdListListener getLifeCycleListener() {
        return lifeCycleListener;
    }
    /**
     * Saves the current third-party ad into the response cache when the cache is dirty.
     */
    private void cacheResponse() {
        // Only third-party SDK ads are saved. Before saving, the full response's data array is
        // replaced by just the current ad, so a response that held three ads is stored holding
        // one.
        if (responseCache.isDirty()) {
            ResponseBean fullResponse = currentState.getFullResponse();
            ResponseBean.ResponseData responseData = currentState.getResponseData();
            if (Utils.isThirdPartySDK(responseData)) {
                fullResponse.setData(new ResponseBean.ResponseData[] { responseData });
                responseCache.save(fullResponse);
            }
        }
    }
    private void notifyPrefetchMode() {
        logger.info(
                tag,
                "Component was created in prefetch mode. It will not be shown until request next ad.");
        rentavikListener.onPrecacheAd(networkName);
    }
    private ResponseBean.ResponseData getValidAdData() {
        ResponseBean.ResponseData result = currentState.getResponseData();
        // For expired data the method returns null. When the full response is ready, the response
        // cache is also cleared.
        if (Utils.isAdExpired(result)) {
            logger.debug(tag, "Ad expired {0}.", result);
            if (currentState.getFullResponse().isReady()) {
                responseCache.clear();
            }
            result = null; // Assume we can't find valid ad data.
        }
        return result;
    }
    private ResponseBean getResponseBean() {
        return currentState.getFullResponse();
    }
    private PersistentResponse<ResponseBean> getResponseCache() {
        return responseCache;
    }
    /**
     * Builds a fresh state from the config in the same way as the constructor.
     */
    private void resetCurrentState(ComponentConfig config) {
        currentState = new ComponentState();
        currentState.setFullResponse(config.getResponse());
        currentState.setResponseData(config.getResponseData());
        currentState.setRequestData(config.getRequestData());
    }
    /**
     * Set the rentavik view identifier. Used for the tag.
     * @param rentavikViewId the rentavik view id
     */
    private void setRentavikViewId(String rentavikViewId) {
        this.rentavikViewId = rentavikViewId;
        // Example: view id "v1" and network "X" give the tag "v1 adaptor controller-> X".
        tag = rentavikViewId + " " + "adaptor controller" + "-> " + networkName;
        debugger = Utils.DebugWrapper.getDebugger(tag);

        // Called after the tag changes, so trackRequestSender must already exist when this runs.
        trackRequestSender.updateTrackerName();
    }
    /**
     * The ad data's session length takes priority. Only when it is null is the "sessionLength"
     * parameter used, accepted as a Number or a decimal string. Example: "30" gives 30, while
     * "abc" makes parseInt throw, so a warning is logged and null is returned. Any other type also
     * yields null.
     */
    private Number getSessionLength(NestedParamMap currentParams) {
        ResponseBean.ResponseData responseData = getResponseData();
        Number sessionLength = responseData.getSessionLength();
        if (sessionLength == null) {
            Object length = currentParams.get("sessionLength");
            try {
                if (length instanceof Number) {
                    sessionLength = (Number) length;
                } else if (length instanceof String) {
                    sessionLength = Integer.parseInt((String) length);
                }
            } catch (Exception e) {
                logger.warn(tag, "sessionLength is not a number.");
                sessionLength = null;
            }
        }
        return sessionLength;
    }
    /**
     * Check that the passed view does not have a parent.
     * @param view the view to check
     */
    private static void checkHasNoParent(final View view) {
        // A null view passes. A view already inside a hierarchy throws, because an Android view
        // can have only one parent and this one is about to be wrapped in a new layout.
        if (view != null) {
            if (view.getParent() != null) { throw new IllegalStateException(
                    "View MUST NOT have a parent!"); }
        }
    }
    private void applySessionLength(final NestedParamMap currentParams) {
        // Skipped in prefetch mode. A positive length becomes the listener's new count, so
        // sessionLength 45 calls onCountChanged(45). Zero, negative, missing or unparsable
        // lengths, or a missing listener, change nothing.
        if (!prefetchMode) {
            Number newSessionLength = getSessionLength(currentParams);

            AdListListener simpleListener = this.lifeCycleListener;

            if (newSessionLength != null && newSessionLength.intValue() > 0
                    && simpleListener != null) {

                logger.info(
                        tag,
                        "Session length presents in response: {0}. Overriding current autorefresh state...",
                        newSessionLength);

                simpleListener.onCountChanged(newSessionLength.intValue());
            }
        }
    }
    /**
     * Adds the current full response and ad data of the controller to the parameters.
     * @param currentParams the parameters to fill
     * @param controller the controller holding the current state
     */
    protected static void
    fillUpWithCurrentResponseData(final NestedParamMap currentParams,
            final AdaptorController controller) {
        // A null map is ignored; otherwise two entries are added or overwritten under
        // "fullResponse" and "currentAdData".
        if (currentParams != null) {
            currentParams.put("fullResponse",
                    controller.currentState.getFullResponse());
            currentParams.put("currentAdData",
                    controller.getResponseData());
        }
    }
    /**
     * We got an exception trying to set up a component. The error is logged
     * and passed to the AdaptorListener as a failure.
     * @param controller the failing controller
     * @param exception the caught exception
     */
    static void handleErrorFlow(final AdaptorController controller, final Throwable exception) {
        String stackTrace = Log.getStackTraceString(exception);
        String params = controller.params != null ? controller.params.toString() : null;

        logger.error(
                controller.tag,
                "Caught an exception while showing ad for {0} component.\n" +
                        "Caused response: {1}",
                controller.networkName,
                params);

        logger.error(controller.tag, "Stacktrace : {0}", stackTrace);

        // The failure goes through the controller's AdaptorListener, so its watchdog and
        // duplicate-failure guards apply. This needs a listener, which exists only after reload
        // found valid data.
        controller.listener.failedToLoad(controller.networkName, controller.interstitial, exception.getMessage());
    }
    static void handleServerResponse(final AdaptorController controller) {
        IRentavikAdaptor adaptor = controller.adaptor;
        ViewPair viewHolder = controller.viewHolder;
        IRentavikAdaptor$RentavikAdType adType = adaptor.getAdType();
        // isReady is the prefetch flag. In prefetch mode an interstitial adaptor is cleared and
        // any other adaptor's interstitial view is stored as secondary. Otherwise the banner view
        // becomes primary. Each view is checked for a parent and wrapped before it is stored.
        if (controller.isReady()) {
            if (adType == IRentavikAdaptor$RentavikAdType.INTERSTITIAL_AD_TYPE) {
                adaptor.clear();
            } else {
                View secondaryView = adaptor.getInterstitialView();
                checkHasNoParent(secondaryView);
                viewHolder.setSecondaryView(wrap(controller, adaptor, secondaryView));
            }
        } else {
            View primaryView = adaptor.getBannerView();
            checkHasNoParent(primaryView);
            viewHolder.setPrimaryView(wrap(controller, adaptor, primaryView));
        }
    }
    /**
     * A null view yields null, so the corresponding viewHolder slot stays empty; otherwise the
     * view is placed inside a HierarchyAwareLayout tied to the adaptor.
     */
    private static ViewGroup wrap(AdaptorController controller, IRentavikAdaptor adaptor, View view) {
        ViewGroup result = null;
        if (view != null) {
            result = new HierarchyAwareLayout(controller.context, view, adaptor);
        }
        return result;
    }
    private boolean isNotInterstitial() {
        return !interstitial;
    }
    private boolean isFullscreenResponse() {
        // Only the exact value 1 marks a fullscreen response; null or any other number means a
        // banner.
        Integer number = currentState.getResponseData().getIsInterstitial();
        return number != null && number.intValue() == 1;

    }
    private boolean isNotFullscreen() {
        return !shouldShowFullscreen();
    }
    private boolean shouldShowFullscreen() {
        // True when the adaptor reported an interstitial, or when it did not but the response has
        // isInterstitial 1. Example: interstitial false with isInterstitial 1 gives true; with
        // null or 0 it gives false.
        return (isNotInterstitial() && isFullscreenResponse()) || !isNotInterstitial();
    }
    /**
     * The handler uses the main looper, so posted runnables run on the UI thread whichever thread
     * builds the controller. setRentavikViewId runs last because it reads networkName and
     * trackRequestSender, which are both assigned above.
     */
    AdaptorController(ComponentConfig config) {
        // simple initialization
        adaptor = config.getAdaptor();
        context = config.getContext();
        handler = new Handler(Looper.getMainLooper());

        viewHolder = new ViewPair();

        trackShowRequest = new CookieSyncer();
        // The show request carries the user agent and the application version name.
        CookieSyncState cookieState = trackShowRequest.getState();
        cookieState.setUserAgent(Utils.getUserAgent(context));
        cookieState.setExtra(Utils.getApplicationVersionName());

        trackClickRequest = new CookieRefresher();
        trackClickRequest.getCookieCache().appId = Utils.encryptedDeviceId(context);

        failedToShow = new ArrayList<AdIdentifier>();
        networkName = adaptor.getNetworkName();
        trackRequestSender = new TrackRequestSender(this);

        // Same state setup as resetCurrentState.
        currentState = new ComponentState();
        currentState.setFullResponse(config.getResponse());
        currentState.setResponseData(config.getResponseData());

        currentState.setRequestData(config.getRequestData());

        setRentavikViewId(config.getPlacementId());
    }
    /**
     * Handles an adaptor click: it tells the view listener, sends click tracking, and closes the
     * fullscreen activity when the ad's destination type is None.
     */
    @Override
    public void init() {
        rentavikListener.onAdNetworkClicked(networkName);
        trackRequestSender.trackClick();
        ResponseBean.ResponseData data = getResponseData();
        if (DestinationType.None.getValue().equals(data.getDestType())
            && RentavikFullscreenActivity.currentActivity != null) {
            // The destType "none" means the click should just close the
            // unit, so the fullscreen activity is closed in this case.
            Activity activity = RentavikFullscreenActivity.currentActivity
                    .get();
            // The reference can hold no activity, so a second null check is needed before
            // finishing it.
            if (activity != null) {
                activity.finish();
            }
        }
    }
    @Override
    public void initFromAttributes(AttributeSet aset) {
        // Attributes are ignored.
    }
    /** Takes the shown view out of the parent before the next one goes in. */
    final void prepareViewSwap() {
        if (parent != null) {
            parent.removeAllViews();
        }
    }

    /** The id of the RentavikView this controller serves: the task name of its requests. */
    final String getCookieString() {
        return rentavikViewId;
    }

    final void addView(View view) {
        // After pause has set destroyed, nothing is added and the refusal is only logged.
        if (parent == null || view == null || destroyed) {
            logger.error(
                    tag,
                    "Parent or component view is NULL or has been destroyed! Can not add component  to parent.");
        } else {
            view.setId(Math.abs(random.nextInt()));
            parent.addView(view);
        }
    }
    @Override
    public void attachTo(ViewGroup parent) {
        // Only the first call takes effect. There, assertNotNull throws for a null parent, and
        // every later call is ignored even if it passes null.
        if (this.parent == null) {
            Assert.assertNotNull("Parent can not be null", parent);
            this.parent = parent;
        }
    }
    @Override
    public void setAdListListener(AdListListener listener) {
        lifeCycleListener = listener;
    }
    final void sendParams(NestedParamMap params) {
        // The map is kept for error logs. Client targeting params are added only when there are
        // any, and the map is then passed, possibly null, to the adaptor's configure.
        this.params = params;
        if (params != null && clientTargetingParams != null
                && clientTargetingParams.size() > 0) {
            params.put("clientTargetingParams", clientTargetingParams);
        }
        this.adaptor.configure(params);
    }
    protected void setView(CookieData cookieData) {

    }
    @Override
    public void setResponseCallback(PersistentResponse<ResponseBean> response) {
        responseCache = response;
    }
    @Override
    public void setView(RentavikAdListener rentavikListener) {
        Assert.assertNotNull("Rentavik listener can not be null",
                rentavikListener);
        this.rentavikListener = rentavikListener;
    }
    @Override
    public void setParameters(Map<String, String> clientTargetingParams) {
        this.clientTargetingParams = clientTargetingParams;
    }
    /**
     * useCache false marks a live load failure, so the failed ids go to onAdsLoaded. true is
     * passed when a precached ad expired or reload found no valid data in a ready response; it is
     * reported as onFailedToDisplay without the ids. The list is cleared in both cases.
     */
    final void handleFailure(boolean useCache) {
        debugger.logHeapStats();

        adaptor.onTransactionFinished(IRentavikAdaptor$TransactionCode.CODE_FAILED);

        rentavikListener.onFailedToLoad(networkName);

        if (!useCache) {
            AdListListener listener = getLifeCycleListener();
            listener.onAdsLoaded(new ArrayList<AdIdentifier>(failedToShow));
        } else {
            rentavikListener.onFailedToDisplay();
        }
        failedToShow.clear();
    }
    final void addFailedAd() {
        // Records publisher, zone and creative id. This is skipped when there is no ad data;
        // otherwise request data must be set.
        if (currentState.getResponseData() != null) {
            failedToShow.add(new AdIdentifier(currentState.getRequestData().getPublisher(),
                    currentState.getRequestData().getZone(),
                    currentState.getResponseData().getCrid()));
        }
    }
    @Override
    public void setPrefetchMode(boolean enabled) {
        prefetchMode = enabled;
    }
    /**
     * Null params give false. Outside prefetch mode, any non-null params give true. In prefetch
     * mode an UNKNOWN ad type gives false, an interstitial type gives the adaptor's support for
     * PRECACHE_INTERSTITIAL, and other types give true.
     */
    final boolean precache(NestedParamMap params) {
        boolean result = params != null;
        if (result) {
            applySessionLength(params);
            if (prefetchMode) {
                IRentavikAdaptor$RentavikAdType adType = adaptor.getAdType();
                if (adType == IRentavikAdaptor$RentavikAdType.UNKNOWN_AD_TYPE) {
                    result = false;
                    logger.info(
                            tag,
                            "Current adaptor does not support precaching because RentavikAdType returned from adaptor is RentavikAdType.UNKNOWN_AD_TYPE.");
                } else if (adType == IRentavikAdaptor$RentavikAdType.INTERSTITIAL_AD_TYPE) {
                    result = adaptor.isSupported(IRentavikAdaptor$AdaptorAction.PRECACHE_INTERSTITIAL
                            .getActionName());
                    if (!result) {
                        logger.info(tag,
                                "Current adaptor does not support interstitial precaching.");
                    }
                }
            }
        }
        return result;
    }
    @Override
    public IRentavikAdaptor getAdaptor() {
        return adaptor;
    }
    @Override
    public void pause() {
        destroyed = true;
        adaptor.pause();
    }
    @Override
    public void resume() {
        adaptor.onResume();
    }
    @Override
    public void destroyAdaptor() {
        adaptor.onDestroy();
    }
    @Override
    public void hide() {
        // completeShow calls this on the previous banner controller; the parent must already be
        // attached.
        parent.removeAllViews();
    }
    @Override
    public void refresh() {
        // Does nothing in prefetch mode or when the adaptor reported an interstitial. A banner
        // response posts a ControllerRunnable on the main thread. A response marked fullscreen
        // starts a CustomInterstitialStarter with the secondary or primary view and the response's
        // showtime.
        if (!prefetchMode && isNotInterstitial()) {
            if(!isFullscreenResponse()) {
                handler.post(new ControllerRunnable(this));
            } else {
                View content = viewHolder.getSecondaryView();
                if (content == null) {
                    content = viewHolder.getPrimaryView();
                }
                CustomInterstitialStarter starter = new CustomInterstitialStarter(context, content, networkName, currentState.getResponseData().getInterstitialShowtime());
                starter.launch();
            }
        }
    }
    @Override
    public void showPrecached() {
        // An expired precached ad fails with useCache true and drops the secondary view.
        // Otherwise, cookies are saved; interstitial adaptors show their own precached ad, while
        // other types send show tracking. completeShow then runs as for a live load.
        if (Utils.isAdExpired(currentState.getResponseData())) {
            logger.debug(tag, "Cached ad expired!");
            handleFailure(true);
            viewHolder.setSecondaryView(null);
        } else {
            saveCookies();
            IRentavikAdaptor$RentavikAdType adType = adaptor.getAdType();
            if (adType == IRentavikAdaptor$RentavikAdType.INTERSTITIAL_AD_TYPE) {
                adaptor.showPrecachedInterstitial();
            } else {
                trackRequestSender.trackShow();
            }
            completeShow();
        }
    }
    final void startTrackRequest() {
        trackRequestSender.trackShow();
    }
    @Override
    public String getNetworkName() {
        return rentavikViewId;
    }
    @Override
    public ResponseBean.ResponseData getResponseData() {
        return currentState.getResponseData();
    }
    @Override
    public boolean isReady() {
        // Really isPrefetch mode
        return prefetchMode;
    }
    /**
     * Reached from AdaptorListener.didLoad on the first success of a load. The cache is written in
     * both modes. In prefetch mode the ad is only announced; otherwise cookies and show tracking
     * go out before completeShow.
     */
    final void onAdReady() {
        cacheResponse();
        if (isReady()) {
            notifyPrefetchMode();
        } else {
            saveCookies();
            trackRequestSender.trackShow();
            completeShow();
        }
    }
    protected void loadAdAsync() {
        new AdaptorResponseTask(this, (byte) 0).execute(new Void[0]);
    }
    final void registerListener() {
        // Must follow reload's creation of the listener; before that, the adaptor is given null.
        adaptor.setAdaptorListener(listener);
    }
    @Override
    public void reload() {
        // get data from response.
        logger.info(tag, "Server has passed an {0} advertise...", networkName);
        rentavikListener.onAttemptingToLoad(networkName);
        logger.info(tag,
                "Try to get data for this component if any...");
        // Each call with valid data makes a new AdaptorListener, which starts its own watchdog,
        // before loading asynchronously.
        ResponseBean.ResponseData adData = getValidAdData();
        if (adData != null) {
            listener = new AdaptorListener(this);
            logger.info(tag, adData.toString());
            loadAdAsync();
        } else {
            // With no valid ad, the method fails at once, using the cache path when the full
            // response is ready, and clears the state.
            handleFailure(currentState.getFullResponse().isReady());
            currentState.clear();
        }
    }

    @Override
    public void release() {
        // Cancels the listener's watchdog and marks it released, so later failure callbacks are
        // dropped; the adaptor is then paused.
        if (listener != null) {
            listener.release();
        }
        adaptor.onPause();
    }

    @Override
    public String getZoneId() {
        // completeShow compares this value between controllers to decide whether the banner
        // listener is replaced.
        return adaptor.getNetworkName();
    }

    @Override
    public RentavikAdListener getView() {
        return rentavikListener;
    }

    @Override
    public String toString() {
        ResponseBean.ResponseData currentData = currentState.getResponseData();
        return "\n" + tag + " crid is "
                + (currentData != null ? (Object) currentData.getCrid() : "undefined yet") + "AdaptorController [mAdaptor="
                + adaptor + ", mRentavikListener=" + rentavikListener
                + ", mRentavikViewId=" + rentavikViewId + ", mContext=" + context
                + ", mCurrentState=[" + currentState + "]"
                + ", mDestroyed=" + destroyed
                + ", mFailedToShow=" + failedToShow
                + ", mIsInterstitial=" + interstitial
                + ", mIsPrefetchRequest=" + prefetchMode
                + ", mLifeCycleListener=" + lifeCycleListener + ", mParams="
                + params + ", mParent=" + parent + ", mNetworkName="
                + networkName + ", TAG=" + tag
                + ", mTrackClickRequest=" + trackClickRequest
                + ", mTrackShowRequest=" + trackShowRequest
                + ", mViewHolder=" + viewHolder + "]";
    }

    final CookieSyncer getTrackShowRequest() {
        return trackShowRequest;
    }

    final CookieRefresher getTrackClickRequest() {
        return trackClickRequest;
    }

    final ComponentState getCurrentState() {
        return currentState;
    }

    final Context getContext() {
        return context;
    }
}
