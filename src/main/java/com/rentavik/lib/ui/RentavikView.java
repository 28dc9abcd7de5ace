package com.rentavik.lib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.rentavik.lib.RentavikSdk;
import com.rentavik.lib.component.AdIdentifier;
import com.rentavik.lib.component.AdaptorCache;
import com.rentavik.lib.component.ComponentHost;
import com.rentavik.lib.component.ComponentQueue;
import com.rentavik.lib.component.ComponentQueueElement;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.IRentavikAdaptor$TransactionCode;
import com.rentavik.lib.component.preinitialize.PreinitializeManager;
import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.debugging.ZoneMapping;
import com.rentavik.lib.exception.InvalidViewStateException;
import com.rentavik.lib.feature.FeatureFactory;
import com.rentavik.lib.feature.currency.FeatureController;
import com.rentavik.lib.feature.downloadtracker.ContextInitializer;
import com.rentavik.lib.feature.debug.RentavikViewController;
import com.rentavik.lib.network.beans.RequestData;
import com.rentavik.lib.network.beans.RequestData.Request;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.request.AbortableAsyncTask;
import com.rentavik.lib.network.request.Abortable;
import com.rentavik.lib.network.request.ConnectionInfo;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.network.request.RequestParams;
import com.rentavik.lib.persistance.RentavikState;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.persistance.StateFactory;
import com.rentavik.lib.service.ConfigRecipient;
import com.rentavik.lib.service.ServerConfigurationService;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class for displaying of banner ads in mobile applications.
 */
public class RentavikView extends LinearLayout implements ConfigRecipient {
    /** Class name used in debug log messages. */
    private static final String       TAG                             = "RentavikView";

    /** The minimum number of millis between requesting for a new banner. */
    private static final int          MIN_REQUEST_INTERVAL_MILLIS     = 10000;

    /**
     * The {@linkplain Handler} bound to the main looper, used to post the
     * refresh and timeout tasks. Set to <tt>null</tt> on destroy.
     */
    Handler                           handler                         = new Handler(
                                                                              Looper.getMainLooper());

    /** The number of {@linkplain RentavikView} instances. */
    private static AtomicInteger      bannerCount                     = new AtomicInteger(0);

    /** The listener set through {@linkplain #setState(RentavikAdListener)}. */
    RentavikAdListener           state;

    /** The current {@linkplain ComponentHost banner} instance. */
    ComponentHost                     currentBanner;

    /** Whether the view is hidden; cleared in {@linkplain #onShow()}. */
    boolean                           hidden                          = true;

    /** The current {@linkplain ComponentHost banner listener} instance. */
    private ComponentHost       bannerListener;

    /** The request currently sent to the server, or <tt>null</tt>. */
    private Abortable           currentRequest;

    /**
     * The {@linkplain ComponentQueue} built from the server response.
     */
    private ComponentQueue      componentQueue;

    /** The task posted to run when the refresh delay expires. */
    private final AutoRefreshTask refreshTask                       = new AutoRefreshTask(this);

    /** The set of failed component identifiers. */
    Set<AdIdentifier>                 componentSet;

    /**
     * Active {@linkplain RequestData server requests data set} for the
     * current {@linkplain RentavikView} instance.
     */
    private RequestData         requestData;

    /** The pointer to {@linkplain RentavikState} state storage. */
    private RentavikState        stateStore;

    /**
     * Sends ad requests and holds the response cache. Initialized in the
     * constructor. Replaced in {@linkplain #setViewId(String)}.
     */
    private RequestManager      requestManager;

    /** Last known height and width of the view. */
    private ViewSize            viewSize;

    /** The id of this view, used as log tag and state key. */
    String                            viewId;

    /** Guards destroying and refresh scheduling. */
    final Object                      lock                            = new Object();

    /** The context the view was created with. */
    final Context               context;

    /** The attributes passed to the constructor. */
    AttributeSet                attributes;

    /** Yes, a reference to itself. */
    final RentavikView           self                            = this;

    /** Indicates the view instance has been already destroyed. */
    private boolean                   destroyed;

    /** The refresh interval in millis. */
    int                               refreshInterval;

    /** One-time refresh delay in millis, used instead of the interval when positive. */
    private int                       pendingRefreshDelay;

    /**
     * The task finishing the request when its load timeout expires.
     *
     * @see #sendRequestWithTimeout(int)
     */
    Runnable                          timeoutTask;

    /** The listener notified about request and display events. */
    final RentavikAdListener           requestScheduler                = new InnerListener(this, (byte) 0);

    /** The time when the last HTTP request has been made. */
    long                              lastRequestTime;

    /** Paused flag */
    volatile boolean                  paused;

    /** Whether the current request is a precache request. */
    private boolean                   precaching;

    /** Whether {@link #refreshTag} must be reported when the view is shown again. */
    boolean                           needsReload;

    /** The tag reported when the view is shown again and {@link #needsReload} is set. */
    String                            refreshTag;

    /** Whether ad is loaded. */
    boolean                           adLoaded;

    /** Custom targeting Params. */
    private Map<String, String>       customTargetingParams;

    /** Used for logging in Rentavik SDK. */
    static LoggerExt                  logger;

    /**
     * Creates an instance working in the given context.
     *
     * @param context
     *            the given context.
     */
    private RentavikView(Context context) {
        // Delegates with null attributes.
        this(context, null);
    }

    /**
     * Creates an instance working in the given context.
     *
     * @param context
     *            the given context.
     * @param attributes
     *            the construction attributes.
     */
    public RentavikView(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.context = context;
        this.attributes = attributes;
        RentavikSdk.init(context);
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
        // Every constructed instance is counted. destroy2 decrements the count, and the count
        // drives the multiple banner check and SDK shutdown.
        increaseBannerCount();
        if (getId() == NO_ID) {
            // At this point viewId is still null, so the overridden hashCode() returns 31 and the
            // id becomes the identity hash plus 31 (identity hash 1000 gives id 1031). This runs
            // only when no id came from the layout attributes.
            setId(super.hashCode() + hashCode());
        }
        viewSize = new ViewSize(getHeight(), getWidth());
        // This default id marks the view as not yet named. setViewId replaces it at most once.
        viewId = "RentavikViewSingleInstanceId";
        if (RentavikView.logger == null) {
            RentavikView.logger = LoggerExt.getInstance();
        }
        RequestManager.addToNetworkStateWatcher(this);

        stateStore = StateFactory.getStateObject(1, viewId, context);
        requestManager = new RequestManager(this.context, viewId);

        RentavikViewController bdbBridge = RentavikSdk.getDebugBridge();
        if (bdbBridge != null) {
            bdbBridge.attachView(this);
        }

        componentSet = new HashSet<AdIdentifier>(10);
        requestData = new RequestData();
        final Request request = requestData.getRequest();
        request.setUserAgentInfo(Utils.getUserAgent(context));
        request.setBundleId(context.getPackageName());
        request.setDeviceId(Utils.getDeviceId(context));
        request.setEncDevId(Utils.encryptedDeviceId(context));
        request.setAndroidId(Utils.encryptedAndroidId(context));
        request.setAcceptLanguage(Utils.getDeviceCurrentLanguage());
        request.setEncMac(Utils.encryptedMac());
        request.setMac(Utils.getMacSha1());
        final ContextInitializer dTrackFeature = FeatureFactory.getDTrackFeature();
        if (dTrackFeature != null) {
            dTrackFeature.initialize(context);
        }
    }

    private void mergeRequestParams() {
        Map<String, String> pubParams = Utils.parseParams(requestData.getPubTargeting());
        Utils.mergeStringStringMaps(customTargetingParams, pubParams);
    }

    /**
     * Gets the listener set through {@linkplain #setState(RentavikAdListener)}.
     *
     * @return the listener.
     */
    private RentavikAdListener getState() {
        return state;
    }

    private Map<String, String> getCustomTargetingParams() {
        return customTargetingParams;
    }

    /* isPaused */
    private boolean isPaused() {
        return paused;
    }

    private boolean hasRefreshInterval() {
        // Zero means auto refresh is off.
        return refreshInterval != 0;
    }

    /**
     * Makes the pending refresh delay zero.
     */
    private void resetRefreshDelay() {
        pendingRefreshDelay = 0;
    }

    /**
     * Repeats the identity setup from the constructor without recounting the instance or refilling
     * request data.
     */
    private void reinitialize(Context context) {
        if (getId() == NO_ID) {
            setId(super.hashCode() + hashCode());
        }
        viewSize = new ViewSize(getHeight(), getWidth());
        viewId = "RentavikViewSingleInstanceId";
        if (RentavikView.logger == null) {
            RentavikView.logger = LoggerExt.getInstance();
        }
        RequestManager.addToNetworkStateWatcher(this);

        stateStore = StateFactory.getStateObject(1, viewId, context);
        requestManager = new RequestManager(this.context, viewId);
    }

    /**
     * Sets the listener.
     *
     * @param state
     *            the listener.
     */
    public void setState(RentavikAdListener state) {
        this.state = state;
    }

    /**
     * Sets the publisher id <pub>.
     *
     * @param publisherId
     *            the id to set.
     */
    public void setPublisherId(final String publisherId) {
        if (publisherId == null) {
            logger.error(viewId, "Can not set null publisher id!");
        } else if (!publisherId.equals(requestData.getPublisher())) {
            RentavikViewController bdbBridge = RentavikSdk.getDebugBridge();
            if (bdbBridge != null) {
                bdbBridge.setPublisherId(publisherId);
            }
            requestData.setPublisher(publisherId);
            this.publisherId = publisherId;
            ServerConfigurationService.initService(getContext(), publisherId);
            ServerConfigurationService.addRecipient(this);
        }
    }

    /** The publisher id last set on this instance, used when the server sends none. */
    private String      publisherId;
    /** The zone id last set on this instance, used when the server sends none. */
    private String      zoneId;

    /**
     * Sets the default refresh time between two consecutive requests in seconds.
     *
     * @param newRefreshInterval
     *            the default refresh time between two consecutive requests in seconds,
     *            the given <tt>int</tt> assumed to be seconds.
     */
    public void setRefreshInterval(final int newRefreshInterval) {
        // The value is given in seconds and stored in millis. For example, 30 gives 30000. An
        // input of 5 gives 5000, which is below the minimum and is raised to 10000, as are zero
        // and negative inputs.
        final int millis = newRefreshInterval * 1000;
        if (millis >= MIN_REQUEST_INTERVAL_MILLIS) {
            this.refreshInterval = millis;
        } else {
            this.refreshInterval = MIN_REQUEST_INTERVAL_MILLIS;
            logger.warn(viewId, "Interval can not be less than {0} millis! It was set to {0} millis.", MIN_REQUEST_INTERVAL_MILLIS);
        }
    }

    /**
     * Fills request data with device dependent information.
     *
     * @param context
     *            the context.
     */
    private void fillRequestData(Context context) {
        Request request = requestData.getRequest();
        request.setUserAgentInfo(Utils.getUserAgent(context));
        request.setBundleId(context.getPackageName());
        request.setDeviceId(Utils.getDeviceId(context));
        request.setEncDevId(Utils.encryptedDeviceId(context));
        request.setAndroidId(Utils.encryptedAndroidId(context));
        request.setAcceptLanguage(Utils.getDeviceCurrentLanguage());
        request.setEncMac(Utils.encryptedMac());
        request.setMac(Utils.getMacSha1());
    }

    /**
     * Sets the zone id <zone>.
     *
     * @param zoneId
     *            the id to set.
     */
    public void setZoneId(final String zoneId) {
        if (zoneId == null) {
            logger.error(this.viewId, "Can not set null zone id!");
        } else {
            RentavikViewController bdbBridge = RentavikSdk.getDebugBridge();
            if (bdbBridge != null) {
                bdbBridge.setZoneId(zoneId);
            }
            requestData.setZone(zoneId);
            this.zoneId = zoneId;
        }
    }

    /**
     * Sets the custom params passed as extras to the component queue.
     *
     * @param params
     *            the parameter to apply to any request.
     */
    private void setCustomTargetingParams(Map<String, String> params) {
        this.customTargetingParams = params;
    }

    /**
     * Sets custom targeting params <pubTargeting>.
     *
     * @param params
     *            the parameter to apply to any request.
     */
    private void setCustomTargeting(final String params) {
        if (params == null) {
            logger.error(this.viewId, "Can not set null as custom targeting parameters!");
        } else {
            requestData.setPubTargeting(params);
        }
    }

    /* sets paused flag */
    private void setPaused (boolean paused) {
        // Must run on the UI thread, as the handler and the refresh scheduling are driven from the
        // main looper.
        Utils.checkIsUiThread();
        if (!destroyed) {
            this.paused = paused;
            stateStore.setPaused(paused);
            // Pausing aborts the request and drops the pending refresh but leaves the running
            // queue alone. Resuming reschedules through resumeRefresh.
            if (paused) {
                logger.debug(viewId, "Rentavik view {0} has been paused.", viewId);
                cancelPendingRequest();
                removeHandlerCallbacks(refreshTask);
            }
            else {
                logger.debug(viewId, "Rentavik view {0} has been resumed.", viewId);
                resumeRefresh();
            }
        }
        else {
            logger.warn(viewId, "Can not pause/unpause destroyed RentavikView instance!");
        }
    }

    /**
     * Sends a request and finishes it if it has not completed within the given timeout.
     *
     * @param timeout
     *            the timeout in millis; none is set if it is not positive.
     */
    public void sendRequestWithTimeout(final int timeout) {
        // Any earlier timeout is cancelled, so at most one timeout task is pending per view.
        removeHandlerCallbacks(timeoutTask);
        timeoutTask = null;
        if (timeout > 0) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    logger.warn(viewId, "Finishing request due load timeout {0}.", timeout);
                    cancelPendingRequest();
                    stopQueue();
                    requestScheduler.onFailedToDisplay();
                }
            };
            // The timeout is posted before sending. It still fires if sendRequest throttles or
            // skips the request, and then reports a failure to display.
            handler.postDelayed(timeoutTask, timeout);
        }
        sendRequest();
    }

    /**
     * Sets custom refresh delay.
     *
     * @param millis
     *            the time delay to set.
     */
    private void scheduleRefresh(final int millis) {
        logger.info(viewId, "Scheduling refresh... Rerequest in {0} millis.", millis);
        // Any earlier post of the task is removed, so only one refresh is pending.
        removeHandlerCallbacks(refreshTask);
        handler.postDelayed(refreshTask, millis);
    }

    /**
     * Sets custom targeting params <crParms>.
     *
     * @param crParms
     *            the parameter to apply to any request.
     */
    private void setCrParms(final String crParms) {
        if (crParms == null) {
            logger.error(this.viewId, "Can not set null as crParms!");
        } else {
            requestData.setCrParms(crParms);
        }
    }

    /**
     * Sets both the enabled and the dirty flag of the response cache.
     * @param value the value for both flags.
     */
    private void setStateFlags(boolean value){
        PersistentResponse<ResponseBean> cache = requestManager.getCache();
        cache.setEnabled(value);
        cache.setDirty(value);
    }

    /**
     * Decrements number of banners.
     */
    static private void decreaseBannerCount(){
        bannerCount.decrementAndGet();
    }

    /**
     * Sets the rentavik view id; only allowed once per instance.
     *
     * @param viewId
     *            the id to set.
     */
    public void setViewId(final String viewId) {
        if (viewId == null) {
            RentavikView.logger.error("RentavikSDK", "Can not set null rentavik view id!");
        } else {
            RentavikViewController bdbBridge = RentavikSdk.getDebugBridge();
            if (bdbBridge != null) {
                bdbBridge.setViewId(viewId);
            }
            // Only the default id assigned in the constructor counts as unset. Once it is
            // replaced, later calls are skipped and the request manager and state storage stay
            // keyed by the first id.
            if (this.viewId == "RentavikViewSingleInstanceId") {
                this.viewId = viewId;
                final RequestManager oldRm = requestManager;
                requestManager = new RequestManager(getContext(), viewId);
                // The cache flags are carried over from the old manager, so a setStateFlags call
                // made before the id is set still applies.
                requestManager.getCache().setDirty(oldRm.getCache().isDirty());
                requestManager.getCache().setEnabled(oldRm.getCache().isEnabled());
                // The old state object is unregistered before a new one keyed by the new id takes
                // its place.
                ServerConfigurationService.removeRecipient(stateStore);
                stateStore = StateFactory.getStateObject(1, viewId, context);
            } else {
                logger.warn(this.viewId,"Rentavik view id should be set only once per instance. Skipped.");
            }
        }
    }

    /**
     * Returns the current number of banners.
     * @return the current number of banners.
     */
    static public int getBannerCount(){
        return bannerCount.get();
    }

    /**
     * Increases banner count.
     */
    static private void increaseBannerCount(){
        bannerCount.incrementAndGet();
    }

    /**
     * Checks the publisher id, the zone id and, in the multiple banner mode,
     * the view id of the given view.
     *
     * @param view
     *            the view to check.
     * @exception InvalidViewStateException
     *                if the configuration does not satisfy the requirements.
     */
    private static void isValidConfiguration(RentavikView view) {
        boolean errorFlag = false;
        RequestData requestData = view.requestData;
        String publisherId = requestData.getPublisher(), zoneId = requestData.getZone(), message = null;
        if (!Utils.isValidRequestParam(publisherId)) {
            RentavikView.logger.error(view.viewId, "Can not make request to server! Publisher id "
                                + "''{0}''"
                                + "is not a valid publisher id. Set another!",
                                publisherId);
            errorFlag = true;
            message = "Invalid publisher id: '" + publisherId + "'";
        }
        if (!Utils.isValidRequestParam(zoneId)) {
            RentavikView.logger.error(view.viewId, "Can not make request to server! Zone id "
                                + "''{0}''"
                                + "is not a valid zone id. Set another!",
                                zoneId);
            errorFlag = true;
            // The message keeps only the last failing check: the view id check overrides the zone
            // check, which overrides the publisher check. Every failure is still logged.
            message = "Invalid zone id: '" + zoneId + "'";
        }
        // More than one live instance is treated as the multiple banner mode, where each view must
        // have its own id before requesting.
        if (RentavikView.getBannerCount() > 1) {
            if (view.viewId == "RentavikViewSingleInstanceId") {
                RentavikView.logger.error(view.viewId, "Can not send request for ad! " +
                        "RentavikView is in the mutiple banner mode therefore before " +
                        "each request rentavikViewId must be set for each of existing " +
                        "BursltyView instances!");
                errorFlag = true;
                message = "Invalid rentavik view id: '" + view.viewId + "'";
            }
        }
        // The exception is thrown only after all three checks have run and logged.
        if (!errorFlag) return;
        InvalidViewStateException exception = new InvalidViewStateException(publisherId, zoneId, view.viewId);
        exception.setMessage(message);
        throw exception;
    }

    /**
     * Creates the listener for component queue events.
     */
    private com.rentavik.lib.component.ComponentCallback createRequestListener() {
        return new ComponentCallback(this);
    }

    /**
     * Reset state with data from state storage.
     */
    private void restoreState() {
        stateStore.load();
        {
            final String id = stateStore.getPublisherId();
            if (id != null) {
                requestData.setPublisher(id);
            }
        }
        {
            final String id = stateStore.getZoneId();
            if (id != null) {
                requestData.setZone(id);
            }
        }
        refreshInterval = stateStore.getRefreshInterval();
        pendingRefreshDelay = stateStore.getSsRefreshInterval();
        paused = stateStore.isPaused();
    }


    /**
     * Preinitialize adaptor for specified ad network before actually request is done.
     *
     * @param networkName
     *            the name of network to preinitialize.
     * @param extras
     *            the additional extras to send to network.
     */
    public static synchronized void preinitializeNetwork(final String networkName, final Map<String, ?> extras) {
        PreinitializeManager.preinitializeAdaptor(networkName, extras);
    }

    /**
     * Saves the current values to the state storage when zone and publisher are set.
     */
    private void saveState(){
        // Nothing is saved until both zone and publisher are known, so partial configurations
        // never reach the storage.
        if (requestData.getZone() == null || requestData.getPublisher() == null) return;
        stateStore.setPaused(paused);
        stateStore.setRefreshInterval(refreshInterval);
        stateStore.setSsRefreshInterval(refreshTask.getInterval());
        stateStore.setZoneId(requestData.getZone());
        stateStore.setPublisherId(requestData.getPublisher());
        stateStore.saveIfDirty();
    }

    /**
     * Sets the refresh interval to zero.
     *
     * @see #setRefreshInterval(int)
     */
    private void clearRefreshInterval() {
        refreshInterval = 0;
    }

    /**
     * Sends a request for a new ad unless the view is destroyed. A loaded ad
     * that is not precached is shown instead; a request is delayed if the
     * previous one was sent less than {@link #MIN_REQUEST_INTERVAL_MILLIS} ago.
     */
    public void sendRequest() {
        Utils.checkIsUiThread();
        boolean shouldDelayRequest = false;
        if (!destroyed) {
            if (!precaching) {
                // Any explicit, non-precache request also unpauses the view and persists that.
                paused = false;
                stateStore.setPaused(false);
            }
            // A loaded ad on a non-precache call is shown and no new request goes out on this
            // call. The listener is told that a request started.
            if (adLoaded && !precaching) {
                cancelScheduledRequest();
                adLoaded = false;
                currentBanner.setPrefetchMode(false);
                currentBanner.showPrecached();
            } else {
                // Throttling example: with the last request 4000 ms ago, tfromLast is 10000 - 4000
                // = 6000 and the request is skipped. While lastRequestTime is still 0, the check
                // passes once the device has been up for 10 s.
                long now = SystemClock.elapsedRealtime();
                long timeFromLastRequest = now - lastRequestTime;
                int tfromLast = (int) (MIN_REQUEST_INTERVAL_MILLIS - timeFromLastRequest);

                if (timeFromLastRequest < MIN_REQUEST_INTERVAL_MILLIS) {
                    shouldDelayRequest = true;
                    logger.info(viewId, "Can not send request because its too early. Wait for {0} milliseconds before sending again...", tfromLast);
                    requestScheduler.onRequestThrottled(tfromLast);
                } else {
                    logger.info(viewId, "Sending new request to {0} with publisher id :''{1}'' and zone id : ''{2}''...",
                            UriConstants.getInstance().getPrimaryHostUrl(), requestData.getPublisher(), requestData.getZone());
                }
                if (!shouldDelayRequest) {
                    // This throws before anything is cancelled, so an invalid configuration leaves
                    // the scheduled refresh and the current banner untouched.
                    isValidConfiguration(this);
                    cancelScheduledRequest();
                    removeHandlerCallbacks(refreshTask);
                    // When a precache request replaces an already loaded ad, that ad's transaction
                    // is ended as cancelled.
                    if (adLoaded && precaching) {
                        currentBanner.getAdaptor().onTransactionFinished(IRentavikAdaptor$TransactionCode.CODE_CANCELLED);
                    }
                    sendAdRequest();
                }
            }
        } else {
            logger.warn(viewId, "Can not make request for new Ad because " +
                    "this old Rentavik View banner instance has been destroyed by calling " +
                    "destroy() method. Skip call.");
        }
    }

    /**
     * Start precache request for new ad banner.
     */
    private void startPrecache() {
        logger.debug(viewId, "Starting precache request...");
        precaching = true;
        sendRequest();
    }

    /**
     * Fills request id, failed ids, current {@linkplain ConnectionInfo connection} info
     * and app user id, and refreshes publisher and zone from the state storage.
     */
    private void fillRequestHeaders() {
        final String effectiveId = Utils.generateUID();
        final Request request = requestData.getRequest();
        // set new ID
        request.setId(effectiveId);

        // set CR failed ids
        request.setRvCR(Utils.getFailedIds(componentSet));

        // set CCT information
        final ConnectionInfo conInfo = RequestManager.getConnectionInfo();
        request.setCct(Integer.valueOf(conInfo.getConnectionType()));
        request.setCctDetailed(conInfo.getSubtypeName());

        //set currency explicitly
        final FeatureController currencyFeature =  FeatureFactory.getCurrencyFeature();
        if (currencyFeature != null){
            request.setAppUserId(currencyFeature.getFeatureName());
        }
        //refresh pub zone
        requestData.setPublisher(stateStore.getPublisherId());
        requestData.setZone(stateStore.getZoneId());
    }

    /**
     * Destroys the view: aborts requests, stops the queue, removes scheduled
     * tasks, clears the state storage and releases references.
     */
    private void destroy2() {
        Utils.checkIsUiThread();
        synchronized (lock) {
            // Child views are removed even when the view was already destroyed.
            removeAllViews();
            if (!this.destroyed) {
                logger.info(viewId, "Destroying rentavik banner with {0} id...", viewId);
                this.destroyed = true;

                AdaptorCache.get(viewId).clearCache();
                AbortableAsyncTask.abortAllRequests(viewId);
                RequestManager.removeFromNetworkStateWatcher(this);
                ServerConfigurationService.removeRecipient(stateStore);
                ServerConfigurationService.removeRecipient(this);
                // The count is read before the decrement further down, so a value of 1 means this
                // is the last live instance and the SDK is shut down with it.
                if (getBannerCount() == 1) {
                    RentavikSdk.shutdown(getContext());
                }

                // From here on stateStore is null, so any method that touches it must check
                // destroyed first, as the getters below do.
                stateStore.clear();
                stateStore = null;

                cancelPendingRequest();
                stopQueue();
                // The callbacks must be removed before the handler is set to null, because
                // removeHandlerCallbacks does nothing without a handler.
                removeHandlerCallbacks(refreshTask);
                removeHandlerCallbacks(timeoutTask);
                
                // clean references
                handler = null;
                currentBanner = null;
                
                RentavikViewController bdbBridge = RentavikSdk.getDebugBridge();
                if (bdbBridge != null) {
                    bdbBridge.clearContext();
                }

                bannerCount.decrementAndGet();
                logger.info(viewId, "Destroyed rentavik banner with {0} id...", viewId);
            } else {
                logger.warn(viewId, "Can not destroy banner view {0} because it has been already destroyed.", viewId);
            }
        }
    }

    /* gets publisherId */
    private String getPublisherId(){
        String id = null;
        if (destroyed) {
            logger.warn(viewId, "Can not get publisher id from destroyed RentavikView instance!");
        } else {
            id = stateStore.getPublisherId();
        }
        return id;
    }

    /* gets zoneId */
    private String getZoneId(){
        String id = null;
        if (destroyed) {
            logger.warn(viewId, "Can not get zone id from destroyed RentavikView instance!");
        } else {
            id = stateStore.getZoneId();
        }
        return id;
    }

    private boolean isRequestTooEarly() {
        long now = SystemClock.elapsedRealtime();
        long timeFromLastRequest = now - lastRequestTime;
        int tfromLast = (int) (MIN_REQUEST_INTERVAL_MILLIS - timeFromLastRequest);
        boolean tooEarly;

        // The assignment inside the condition both stores and tests the result.
        if (tooEarly = timeFromLastRequest < MIN_REQUEST_INTERVAL_MILLIS) {
            logger.info(viewId, "Can not send request because its too early. Wait for {0} milliseconds before sending again...", tfromLast);
            requestScheduler.onRequestThrottled(tfromLast);
        } else {
            logger.info(viewId, "Sending new request to {0} with publisher id :''{1}'' and zone id : ''{2}''...",
                    UriConstants.getInstance().getPrimaryHostUrl(), requestData.getPublisher(), requestData.getZone());
        }
        return tooEarly;
    }

    /* checks if an available instance of the ad has expired */
    private Boolean isAdExpired(){
        // Returns null, not false, when no ad is loaded or there is no banner, so callers can tell
        // "unknown" from "not expired".
        return adLoaded && currentBanner != null ? Boolean.valueOf(Utils.isAdExpired(currentBanner.getResponseData())) : null;
    }

    /**
     * Gets the default refresh time between two consecutive requests. <tt>In seconds</tt>.
     *
     * @return the internal refresh interval.
     */
    public final int getRefreshIntervalSeconds() {
        return refreshInterval / 1000;
    }

    /**
     * Sets the one-time refresh delay.
     * @param refreshDelay the delay in millis.
     */
    final void setRefreshDelay(final int refreshDelay){
        pendingRefreshDelay = refreshDelay;
    }

    /**
     * Sets a {@linkplain ComponentHost}.
     *
     * @param currentBanner
     *            the banner to set.
     */
    final void setCurrentBanner(final ComponentHost currentBanner) {
        this.currentBanner = currentBanner;
    }

    /**
     * Removes any pending posts of the Runnable from the handler, if the handler is still set.
     *
     * @param r
     *            the Runnable to remove.
     */
    final void removeHandlerCallbacks(final Runnable r) {
        if (handler != null ) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * Builds and executes a {@linkplain ComponentQueue} for the given elements,
     * or reports a failure if there are none.
     * @param elements the queue elements from the server response.
     * @param precache the precache flag.
     */
    final void handleServerResponse (final Collection<ComponentQueueElement> elements, boolean precache) {
        // The response has arrived, so there is no request left to abort.
        currentRequest = null;
        if (!destroyed) {
            if (! elements.isEmpty()) {

                // build a new queue
                componentQueue = new ComponentQueue(elements, requestData, self, requestManager.getCache());
                componentQueue.setContainer(requestScheduler);
                componentQueue.setFailedCollector(componentSet);
                componentQueue.setListener(new ComponentCallback(this));
                Map<String, String> pubParams = Utils.parseParams(requestData.getPubTargeting());
                // Custom targeting is merged with the parsed publisher targeting before being
                // passed to the queue as extras.
                Utils.mergeStringStringMaps(customTargetingParams, pubParams);
                componentQueue.setExtras(customTargetingParams);
                componentQueue.executeMainQueue();
            } else {
                // An empty response clears the failed ids, so the next request is sent without
                // exclusions.
                componentSet.clear();
                requestScheduler.onFailedToDisplay();
            }
        } else {
            logger.info(viewId, "No sense in parsing server response because old banner has been destroyed.");
        }
        // Precaching is reset on every response, including an empty one or one that arrives after
        // destroy.
        precaching = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void applyConfiguration (Map<String, Object> configuration) {
        final String newPubId = (String)configuration.get("pub");
        logger.debug(viewId, "Param 'pub' from server: {0}", newPubId);
        // When the server sends no value, the id last set on this instance is used instead of
        // leaving it null.
        requestData.setPublisher(newPubId == null ? publisherId : newPubId);
        final String zoneId = (String)configuration.get("zone");
        logger.debug(viewId, "Param 'zone' from server: {0}", zoneId);
        requestData.setZone(zoneId == null ? this.zoneId : zoneId);

    }

    /**
     * Makes restart of the request to server with the same data.
     */
    final void restartRequest(boolean precache) {
        precaching = precache;
        logger.info(viewId, "Restarting request to server with previous data, because of previous response could not be handled.");
        sendAdRequest();
    }

    /**
     * Attaches the specified banner listener to the current {@linkplain RentavikView} banner instance.
     *
     * @param bannerListener
     *            banner listener.
     */
    public final void setBannerListener(final ComponentHost bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Set by collaborators outside this class. handleServerResponse resets it after every
     * response.
     */
    final void setPrecaching(boolean value) {
        precaching = value;
    }

    /**
     * Returns <tt>true</tt> if the banner has been destroyed.
     *
     * @return <tt>true</tt> if the current {@linkplain RentavikView} instance has been destroyed,
     *         <tt>false</tt> otherwise.
     * @see #destroy2()
     */
    final boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Notifies the {@linkplain #requestScheduler} that a request is started.
     */
    final void cancelScheduledRequest() {
        requestScheduler.onRequestStarted();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isActive() {
        // This view always reports itself as inactive to the configuration service.
        return false;
    }

    /**
     * Aborts the current request to the server, if any.
     */
    final void cancelPendingRequest() {
         // A local copy is taken so the field can be cleared after abort without being read twice.
         final Abortable currentRequest = this.currentRequest;
         if (currentRequest != null) {
             logger.info(viewId, "Cancelling previous request to rentavik server...");
             currentRequest.abort();
             this.currentRequest = null;
         }
    }

    /**
     * Stops the {@linkplain ComponentQueue}, if any, and sets it to <tt>null</tt>.
     */
    final void stopQueue() {
           // After stopping, the field is set to null, so repeated calls are no-ops.
           if (componentQueue != null) {
               componentQueue.stop();
               logger.info(viewId, "Queue execution stopped.");
               componentQueue = null;
           }
    }

    /**
     * Saves the state, fills the request data, cancels the pending request,
     * stops the queue and sends a new ad request.
     */
    final void sendAdRequest() {
        final RentavikViewController bdbBridge = RentavikSdk.getDebugBridge();
        if (bdbBridge != null) {
            ZoneMapping info =  bdbBridge.getZoneMapping();
            if (info != null) {
                requestData.setPublisher(info.getMappedPublisherId());
                requestData.setZone(info.getMappedZoneId());
            }
        }
        //crossState saving.
        saveState();
        fillRequestHeaders();
        // The throttle window starts when the request is sent. restartRequest calls sendAdRequest
        // directly, so restarts are never throttled.
        lastRequestTime = SystemClock.elapsedRealtime();
        // Any earlier request and queue are dropped before the new request is issued, so only one
        // request per view is in flight.
        cancelPendingRequest();
        stopQueue();
        currentRequest = requestManager.requestAd(new RequestParams<ResponseBean>(
                    UriConstants.singleAdUri,
                    requestData.copy(),
                    viewId,
                    new AdRequestCallback(RentavikView.this),
                    ResponseBean.class));
    }

    /**
     * Hides the banner: saves the state and stops requests and refreshing.
     */
    public final void onHide() {
        Utils.checkIsUiThread();
        if (!destroyed) {
            // Repeated hide calls are ignored until the view is shown again, so the state is saved
            // only once per hide.
            if (!hidden) {
                hidden = true;
                saveState();
                logger.debug(viewId, "Hiding {0} banner... Stopping autorefresh thread...", viewId);
                cancelPendingRequest();
                stopQueue();
                // Besides the tracked request, every async task registered under this view id is
                // aborted.
                AbortableAsyncTask.abortAllRequests(viewId);
                removeHandlerCallbacks(refreshTask);

                final RentavikViewController bdbBridge = RentavikSdk.getDebugBridge();
                if (bdbBridge != null) {
                    bdbBridge.hide();
                }
                if (bannerListener != null) {
                    bannerListener.resume();
                }
            } else {
                logger.warn(viewId, "skipping onHideActivity on hidden RentavikView banner.");
            }
        } else {
            logger.warn(viewId, "Can not execute onHideActivity on destroyed or hidden RentavikView banner.");
        }
    }

    /**
     * Generates a hash code by the viewId so equal viewIds will generate equal hashes.
     *
     * @return the generated hash code.
     * @see #viewId
     */
    @Override
    public int hashCode () {
        // The hash depends only on viewId, in line with equals, so views with the same id are
        // equal and hash alike.
        return 31 + ((viewId == null) ? 0 : viewId.hashCode());
    }

    /**
     * Shows the banner: restores the state and the paused flag.
     */
    public final void onShow() {
        Utils.checkIsUiThread();
        if (!destroyed) {
            if (hidden) {
                hidden = false;
                logger.debug(viewId, "{0} coming foreground...", viewId);
                stateStore.load();
                {
                    final String id = stateStore.getPublisherId();
                    if (id != null) {
                        requestData.setPublisher(id);
                    }
                }
                {
                    final String id = stateStore.getZoneId();
                    if (id != null) {
                        requestData.setZone(id);
                    }
                }
                refreshInterval = stateStore.getRefreshInterval();
                pendingRefreshDelay = stateStore.getSsRefreshInterval();
                paused = stateStore.isPaused();
                // Replaying the restored flag either cancels work or reschedules the refresh,
                // depending on the stored value.
                this.setPaused(paused);
                // A dismissal recorded while hidden is reported once the view is visible again.
                if (needsReload) {
                    requestScheduler.onAdNetworkDismissed(refreshTag);
                }
                if (bannerListener != null) {
                    bannerListener.destroyAdaptor();
                }
                RentavikViewController bdvBridge = RentavikSdk.getDebugBridge();
                if (bdvBridge != null) {
                    bdvBridge.reloadSettings();
                }
            } else {
                logger.warn(viewId, "skipping onShowActivity on shown RentavikView banner.");
            }
        } else {
            logger.warn(viewId, "Can not execute onShowActivity on destroyed RentavikView banner.");
        }
    }

    final boolean isPrecaching() {
        return precaching;
    }

    public final ComponentHost getBannerListener() {
        return bannerListener;
    }

    /**
     * Schedules the next refresh if the view is neither paused nor hidden.
     */
    public final void resumeRefresh() {
        Utils.checkIsUiThread();
        synchronized (lock) {
            // Once destroy2 nulls the handler, nothing can be scheduled even before the destroyed
            // flag is checked.
            if (!paused && !hidden && handler != null) {
                if (!destroyed) {
                    int _millis;
                    // A positive one-time delay takes precedence over the interval. For example, a
                    // delay of 5000 with an interval of 30000 schedules the task in 5000 ms, and
                    // later refreshes use 30000.
                    if (pendingRefreshDelay > 0){
                        _millis = pendingRefreshDelay;
                    } else {
                        _millis = refreshInterval;
                    }
                    // The task records the one-time delay before it is cleared, because saveState
                    // persists refreshTask.getInterval() as the one-time delay.
                    refreshTask.setInterval(pendingRefreshDelay);
                    if (_millis > 0) {
                        logger.info(viewId, "Scheduling refresh... Rerequest in {0} millis.", _millis);
                        removeHandlerCallbacks(refreshTask);
                        handler.postDelayed(refreshTask, _millis);

                        //after apply use default. api user call setter to change behavior
                        pendingRefreshDelay = 0;
                    }
                } else {
                    logger.info(viewId, "Old burslty view has been destroyed. Skip delayed request for it.");
                }

            } else if (refreshInterval > 0){
                logger.info(viewId, "Can not continue. Rentavik is paused or hidden.");
            } //do nothing. Request must not be started.
        }
    }

    /**
     * Returns the view id.
     *
     * @return the view id.
     */
    public final String getViewId(){
         return viewId;
    }

    /**
     * Returns a copy of the {@linkplain #requestData} instance.
     *
     * @return the described {@linkplain RequestData}.
     */
    final RequestData getRequestData() {
        // Callers get a copy from copy() rather than the field itself.
        return requestData.copy();
    }

    /**
     * {@inheritDoc}
     * Exceptions are logged and the event is reported as handled.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // An exception thrown while handling input is logged and the event is reported as consumed
        // instead of crashing the host app.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (final Exception e) {
        	logger.warn(TAG, Log.getStackTraceString(e));
        	return true;
        }
    }

    /**
     * {@inheritDoc}
     * Exceptions are logged and the event is reported as handled.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        try {
            return super.onKeyDown(keyCode, event);
        } catch (final Exception e) {
        	logger.warn(TAG, Log.getStackTraceString(e));
        	return true;
        }
    }

    /**
     * {@inheritDoc}
     * Exceptions are logged and the event is reported as handled.
     */
    @Override
    public boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent event) {
        try {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (final Exception e) {
        	logger.warn(TAG, Log.getStackTraceString(e));
        	return true;
        }
    }

    /**
     * {@inheritDoc}
     * Exceptions are logged and the event is reported as handled.
     */
    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        try {
            return super.onKeyPreIme(keyCode, event);
        } catch (final Exception e) {
        	logger.warn(TAG, Log.getStackTraceString(e));
        	return true;
        }
    }

    /**
     * {@inheritDoc}
     * Exceptions are logged and the event is reported as handled.
     */
    @Override
    public boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        try {
            return super.onKeyShortcut(keyCode, event);
        } catch (final Exception e) {
        	logger.warn(TAG, Log.getStackTraceString(e));
        	return true;
        }
    }

    /**
     * {@inheritDoc}
     * Exceptions are logged and the event is reported as handled.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        try {
            return super.onKeyUp(keyCode, event);
        } catch (final Exception e) {
        	logger.warn(TAG, Log.getStackTraceString(e));
        	return true;
        }
    }
 
    /**
     * Retrieves the current size and passes it with the last known one to the {@linkplain #requestScheduler}.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewSize newViewSize = new ViewSize(this.getHeight(), this.getWidth());
        // The listener receives both the new size and the previous one. The stored size is updated
        // only after the call.
        requestScheduler.onViewSizeChanged(newViewSize, viewSize);
        viewSize = newViewSize;
    }

    /**
     * {@inheritDoc}
     * Exceptions are logged and the event is reported as handled.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (final Exception e) {
        	logger.warn(TAG, Log.getStackTraceString(e));
        	return true;
        }
    }

    /**
     * {@inheritDoc}
     * Exceptions are logged and the event is reported as handled.
     */
    @Override
    public boolean onTrackballEvent(final MotionEvent event) {
        try {
            return super.onTrackballEvent(event);
        } catch (final Exception e) {
        	logger.warn(TAG, Log.getStackTraceString(e));
        	return true;
        }
    }

    /**
     * {@inheritDoc}
     * Logs the focus change.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        logger.debug(viewId, "Has focus : {0}", hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Same as {@linkplain #viewId}.
     *
     * @return the String representation for log convenience.
     */
    @Override
    public String toString() {
        return viewId;
    }

    /**
     * Two views are equal if they are of the same class and have equal view ids.
     *
     * @param obj
     *            the given object.
     * @return <tt>true</tt> if the specified object is equal to the current one.
     */
    @Override
    public boolean equals(final Object obj) {
        // Equality is by class and viewId only. Two instances left with the default id compare
        // equal.
        boolean equals = true;
        if (this == obj){
            return equals;
        }
        if (obj == null) {
            equals = false;
        } else if (getClass() != obj.getClass()) {
            equals = false;
        } else {
            final RentavikView other = (RentavikView) obj;
            if (viewId == null) {
                if (other.viewId != null) {
                    equals = false;
                }
            } else if (!viewId.equals(other.viewId)) {
                equals = false;
            }
        }
        return equals;
    }
}
