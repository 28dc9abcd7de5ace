package com.rentavik.lib;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rentavik.lib.cache.CacheManager;
import com.rentavik.lib.constants.RentavikProperties;
import com.rentavik.lib.constants.Constants;
import com.rentavik.lib.exception.RentavikException;
import com.rentavik.lib.exception.UiExceptionHandlerManager;
import com.rentavik.lib.feature.FeatureFactory;
import com.rentavik.lib.feature.debug.RentavikViewController;
import com.rentavik.lib.network.beans.cookie.CookieManager;
import com.rentavik.lib.network.request.AbortableAsyncTask;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.service.HostsProviderManager;
import com.rentavik.lib.service.SdCardWatchingService;
import com.rentavik.lib.service.ServerConfigurationService;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.ManifestValidator;
import com.rentavik.lib.util.Utils;

/**
 * Main entry class of the Rentavik SDK which is used for SDK initialization.
 */
public class RentavikSdk {
    /** Tag for logging. */
    private static final String LOG_TAG = "RentavikSdk";

    /** Logger */
    private static LoggerExt LOG;

    /** Error message for SDK was not initialized */
    private static final String NOT_INIT_MESSAGE = "Call RentavikSdk.init(context) method first!";

    /** Contain information about SDK was initialized or not */
    private static volatile boolean initialized;

    /** Debug bridge for access to SDK featured components */
    private static RentavikViewController debugBridge;

    /**
     * @return the debug bridge, which is used for access to the SDK service's
     *         components, which could be overridden
     */
    public static RentavikViewController getDebugBridge() {
        return debugBridge;
    }

    /**
     * Gets the SDK version.
     * 
     * @return the SDK version
     */
    public static String getSdkVersion() {
        if (!initialized) {
            throw new RentavikException(NOT_INIT_MESSAGE);
        }
        return Constants.sdkVersion;
    }

    /**
     * Initializes the RentavikSDK.
     * 
     * @param context
     *            the application's context.
     */
    public static void init(final Context context) {
        Utils.checkIsUiThread();
        // Set before any other step because setWebViewRedneringPriority below throws unless this
        // flag is true. If a later step throws, the flag is cleared again.
        initialized = true;
        boolean completed = false;
        try {
        final Context applicationContext = context.getApplicationContext();

        // Init properties
        RentavikProperties.initProperties(applicationContext);

        // Init feature set
        FeatureFactory.init(applicationContext);

        // Init logger
        if (LOG == null) {
            // The logger is fetched only on the first init; later calls reuse it.
            LOG = LoggerExt.getInstance();
        }

        ManifestValidator.validateRentavik(applicationContext);

        // Init string constant using context
        Utils.initCCSString(applicationContext);

        // Init util application
        Utils.setApplicationContext(applicationContext);

        // Init UI Exception Handler
        UiExceptionHandlerManager.init();

        // Init Request manager
        RequestManager.initRquestManager(applicationContext);

        // Init hosts container
        HostsProviderManager.init(applicationContext);

        // Init cookie manager
        CookieManager.initCookieManager(applicationContext);

        // Read only after FeatureFactory.init, so getDebugBridge returns null until init has run.
        debugBridge = FeatureFactory.getDebugFeature();
        // Must follow Utils.setApplicationContext, because the priority setter builds its WebView
        // from that stored context.
        setWebViewRedneringPriority(WebSettings.RenderPriority.LOW);

        completed = true;
        } finally {
            if (!completed) {
                initialized = false;
            }
        }
        LOG.logInfo(RentavikSdk.LOG_TAG, "Rentavik SDK was successfully initilaized.");
    }

    /**
     * Sets WebViews rendering priority.
     * 
     * @param prio
     *            rendering priority.
     */
    public static void setWebViewRedneringPriority(
            final WebSettings.RenderPriority prio) {
        if (!initialized) {
            throw new RentavikException(NOT_INIT_MESSAGE);
        }
        // Uses the context stored by init, not a caller-supplied one.
        final Context context = Utils.getApplicationContext();
        // This WebView is created only to reach its settings and is not kept.
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(prio);
    }

    /**
     * Shut down SDK components and processes.
     * 
     * @param context
     *            the application's context
     */
    public static void shutdown(final Context context) {
        // Nothing here resets the initialized flag, so wasInit stays true after shutdown.
        Utils.checkIsUiThread();

        RequestManager.shutdown(context);
        UiExceptionHandlerManager.cleanUp();
        SdCardWatchingService.stopWatching();

        AbortableAsyncTask.abortAllRequests("IP list request");
        AbortableAsyncTask.abortAllRequests("DT manager");
        ServerConfigurationService.shutdown();
        // Caches are released last, after request managers and services have been stopped.
        CacheManager.releaseCaches();
    }

    /**
     * Tells were library properly initialized
     * 
     * @return <code>true</code> if called after {@link RentavikSdk#init(Context)}
     *         , <code>false</code> - otherwise
     */
    public static boolean wasInit() {
        return initialized;
    }
}
