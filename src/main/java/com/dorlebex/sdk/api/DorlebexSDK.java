/*
 * Holds the SDK's process-wide state in static fields and drives start-up. initialize checks the
 * publisher id and token, advances a stored session counter, starts the event manager and logs a
 * session start, configures the API manager, then validateSDK asks the server for app properties.
 * On a successful reply the properties are applied and stored, then styles are parsed, and
 * isInitialized is set only when parsing succeeds. The server call's outcome is posted on EventBus
 * as an EventMessage, which the relay registered by setSDKListener passes to the app's listener.
 * setLoggingEnabled, setAppId and setSDKListener feed start-up, so they belong before initialize.
 */
package com.dorlebex.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.dorlebex.events.EventManager;
import com.dorlebex.events.EventParameters;
import com.dorlebex.events.SDKGeneralEventSignObj;
import com.dorlebex.sdk.api.general.EventMessage;
import com.dorlebex.sdk.api.general.MemoryManager;
import com.dorlebex.sdk.api.general.assets_handling.AssetUtil;
import com.dorlebex.sdk.api.general.database.ServerConfigStorage;
import com.dorlebex.sdk.api.general.utils.ConstantDef;
import com.dorlebex.sdk.api.general.utils.PropertiesObj;
import com.dorlebex.sdk.api.general.utils.SDKLogger;
import com.dorlebex.sdk.api.general.utils.SdkCookieManager;
import com.dorlebex.sdk.api.general.utils.SharedPreferencesUtils;
import com.dorlebex.sdk.api.general.utils.StorageLife;
import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.interfaces.SDKEventListener;
import com.dorlebex.sdk.api.server_connect.ApiResultCallback;
import com.dorlebex.sdk.api.server_connect.BaseConnectionClient;
import com.dorlebex.sdk.api.server_connect.ResultData;
import com.dorlebex.sdk.api.server_connect.SdkAPIManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@SuppressWarnings("RedundantIfStatement")
public final class DorlebexSDK {

    public static final String TAG = "DorlebexSDK";
    /**
     * Becomes true only in the style-parse callback after a successful server reply; nothing here
     * sets it back to false, so a later failed initialize leaves it true.
     */
    private static boolean isInitialized = false;
    private static String mMediationType = "none";
    /**
     * mSecurityKey and mPublisherId are set by initialize and reused by getApiManager, which
     * reinitializes the API manager with them.
     */
    private static String mSecurityKey;
    private static String mAppId;
    private static String mPublisherId;
    /**
     * Stores the application context rather than the caller's, so keeping it in a static field
     * does not hold an Activity alive.
     */
    private static Context mContext;
    private static boolean isDeveloperLoggingON;
    /**
     * References only the relay most recently created by setSDKListener; that relay unregisters
     * itself after its first message.
     */
    private static SDKGeneralEventSignObj sGeneralSDKEventObj;
    /**
     * Guards registration so that repeated initialize calls add only one set of lifecycle
     * callbacks per process.
     */
    private static boolean sLifecycleCallbacksRegistered = false;

    public static String getAppId() {

        return mAppId;
    }

    /**
     * Returns the SDK initialization state.
     *
     * @return - true if SDK is initialized.
     */
    public static boolean isInitialised() {

        return isInitialized;
    }

    /**
     * Initializes the SDK with the given publisher id and security token.
     */
    public static void initialize(Context context, String publisherID, String authToken) {

        mContext = context.getApplicationContext();

        if (!sLifecycleCallbacksRegistered) {
            // The cast relies on the application context being an Application, which is the type
            // that can register activity callbacks.
            registerActivityLifecycleCallbacks((Application) mContext);
            sLifecycleCallbacksRegistered = true;
        }

        // The id is stored under "PUBLISHER_ID" before validation runs, so it is written even when
        // validation then throws.
        SharedPreferencesUtils.saveStringValue(context, "PUBLISHER_ID", publisherID);

        mPublisherId = publisherID;
        mSecurityKey = authToken;

        SDKLogger.printDebugLog(TAG, "initialize : " + isInitialized);

        long startTime = System.currentTimeMillis();

        // This call sits outside the try, so an invalid token or publisher id throws a
        // RuntimeException to the caller and none of the steps below run.
        validateParameters(context, publisherID, mSecurityKey);
        SDKLogger.printDebugLog(TAG, "CT validateParameters time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");

        notifyUserUsingDemoPublisherID(context, publisherID);
        SDKLogger.printDebugLog(TAG, "CT notifyUserUsingDemoPublisherID time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");

        SDKLogger.printDebugLog(TAG, "CT checkManifestDeclarations time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");

        try {

            SDKLogger.printDebugLog(TAG, "CT getGoogleAdvertisingID time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");

            Utils.preInitiate(context);
            SDKLogger.printDebugLog(TAG, "CT preInitiate time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");
            // Session ids come from a counter kept in "events_shared_preferences": with no stored
            // value the first call reads 0 and uses 1, and each later initialize, repeated calls
            // included, uses the next number. apply writes to disk asynchronously but updates the
            // in-memory value at once.
            SharedPreferences prefs = context.getSharedPreferences("events_shared_preferences", Context.MODE_PRIVATE);
            long lastSessionId = prefs.getLong("last_session_id", 0);
            lastSessionId++;

            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong("last_session_id", lastSessionId);
            edit.apply();

            SDKLogger.printDebugLog(TAG, "CT SharedPreferences time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");
            // Now init the event manager
            JSONObject developerIDObj = new JSONObject();
            // JSONObject.put declares the checked JSONException, which the surrounding catch
            // handles.
            developerIDObj.put(EventParameters.DEVELOPER_ID, publisherID);
            developerIDObj.put("log_level", EventManager.LOG_NORMAL_LEVEL);
            developerIDObj.put(EventParameters.SESSION_ID, lastSessionId);
            // The event manager is initialized with the publisher id, log level and session id
            // before the first logEvent call below.
            EventManager.getInstance(context).init(context, developerIDObj);
            // Add event indicating Session has started
            EventManager.getInstance(context).logEvent(context,
                    null,
                    null,
                    EventManager.LOG_CRITICAL_LEVEL,
                    EventParameters.CATEGORY_SESSION,
                    EventParameters.ACTION_SESSION_START,
                    publisherID);
            // If SDK already initialized, indicate through log only
            if (isInitialized) {

                EventManager.getInstance(context).logEvent(context,
                        null,
                        null,
                        EventManager.LOG_CRITICAL_LEVEL,
                        EventParameters.CATEGORY_SDK,
                        EventParameters.ACTION_SDK_ALREADY_INIT,
                        publisherID);
            }

            SDKLogger.printDebugLog(TAG, "CT EventManager time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");

            // reset cookie
            SdkCookieManager.resetStorage(context, null, StorageLife.SESSION);

            SdkAPIManager.init(context, publisherID, authToken, isDeveloperLoggingON);

            MemoryManager.init();

            // The outcome arrives through callbacks and EventBus, not a return value, so callers
            // should wait for the listener rather than check isInitialised right after initialize.
            validateSDK(context, publisherID);
            SDKLogger.printDebugLog(TAG, "CT initialize time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");


        } catch (Exception ex) {

            // Exceptions here are only logged; this catch posts no EventMessage, so a failure in
            // these steps is not reported to the listener.
            SDKLogger.printErrorLog(TAG, "Error when trying to init SDK: " + ex.getMessage());
        }
    }

    /**
     * This method will present an alert message to the user in case publisher accidentally use the demo id for his apk
     */
    private static void notifyUserUsingDemoPublisherID(final Context context, String publisherId) {

        SDKLogger.printDebugLog(TAG, "notifyUserUsingDemoPublisherID");

        // Compares against three fixed demo ids; publisherId cannot be null here because
        // validateParameters already rejects null.
        if (publisherId.equals("5") || publisherId.equals("7") || publisherId.equals("8")) {

            // initialize passes the caller's original context here, not the application one, so an
            // Activity caller gets a toast posted to its UI thread and any other context gets a
            // log line.
            if (context instanceof Activity) {

                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // The message names the app id if one was set before initialize and falls
                        // back to the package name otherwise.
                        Toast.makeText(context, "Notice ! You are using Demo PUBLISHER ID ! " + (getAppId() != null ? getAppId() : context.getPackageName()), Toast.LENGTH_LONG).show();
                    }
                });

            } else {

                SDKLogger.printErrorLog("Notice ! You are using Demo PUBLISHER ID ! , Package Name :" + (getAppId() != null ? getAppId() : context.getPackageName()));
            }

        }

    }

    private static void registerActivityLifecycleCallbacks(Application context) {

        // Only onActivityDestroyed does any work, handing each destroyed Activity to
        // MemoryManager; the other methods are empty because the interface requires them.
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                MemoryManager.onActivityDestroyed(activity);

            }
        });
    }

    private static void validateParameters(Context context, String publisherID, String securityToken) {

        SDKLogger.printDebugLog(TAG, "validateParameters");

        if (context == null) {
            throw new RuntimeException("Context can't be null!");
        }

        // A token is accepted when it is non-null and at most 48 characters long: an empty token
        // passes, while a 49-character one is rejected.
        if (securityToken == null || securityToken.length() > 48) {
            throw new RuntimeException("Invalid Security Token! Please recheck you security token..");
        }

        if (publisherID == null) {
            throw new RuntimeException("Invalid publisher id! Please check you publisher id..");

        }

        try {
            // The id must parse as a long: "12a" and a 20-digit id fail, while "-5" passes.
            Long.parseLong(publisherID);
        } catch (NumberFormatException e) {
            throw new RuntimeException("Invalid publisher id! Please check you publisher id..");
        }
    }

    private static void validateSDK(final Context context, final String publisher_id) {


        SDKLogger.printDebugLog(TAG, "validateSDK");

        final long startTime = System.currentTimeMillis();

        // With a null context nothing is sent and no EventMessage is posted.
        if (context != null) {

            try {
                // Cached properties from an earlier run set the style version first, so it has a
                // value while the server request is pending.
                PropertiesObj propertiesObj = ServerConfigStorage.getInstance().loadAppProperties();
                if (propertiesObj != null) {
                    EventManager.SDK_STYLE_VERSION_NUM = propertiesObj.getSdkStyleVersion();
                }
                // getApiManager reruns SdkAPIManager.init with the stored publisher id, token and
                // logging flag before returning the instance.
                getApiManager(context).initSdk(context, new ApiResultCallback<PropertiesObj>() {

                    @Override
                    public void onServerResult(ResultData<?> result) {

                        // A reply counts as successful only when the result, its status and the
                        // success flag are all present and true; anything else, including data of
                        // the wrong type, falls through to onFailed.
                        if (result != null
                                && result.getResponseStatus() != null
                                && result.getResponseStatus().getIsSuccessful()) {

                            if (result.getData() != null && result.getData() instanceof PropertiesObj) {

                                PropertiesObj propertiesObj = (PropertiesObj) result.getData();

                                // Server values are applied before they are stored, so the debug
                                // flag, the style version and both API domains take effect for
                                // this session right away.
                                ConstantDef.setDGM(propertiesObj.getShouldEnableChromeDebug());

                                EventManager.SDK_STYLE_VERSION_NUM = propertiesObj.getSdkStyleVersion();

                                BaseConnectionClient.updateDomain(propertiesObj.getGPSFeedApiDomain());
                                BaseConnectionClient.updateWaterfallDomain(propertiesObj.getWaterfallDomain());

                                ServerConfigStorage.getInstance().insertAppProperties(propertiesObj);

                                //Parse assets
                                AssetUtil.ParserAsyncTask.IOnStyleParseListener styleParseListener = new AssetUtil.ParserAsyncTask.IOnStyleParseListener() {

                                    @Override
                                    public void onParseFinished(boolean result) {

                                        if (result) {

                                            // This is the only place the initialized flag is set,
                                            // and it happens only after both a successful server
                                            // reply and a successful style parse.
                                            isInitialized = true;


                                            EventManager.getInstance(context).logEvent(context,
                                                    null,
                                                    null,
                                                    EventManager.LOG_CRITICAL_LEVEL,
                                                    EventParameters.CATEGORY_SDK,
                                                    EventParameters.ACTION_SDK_INIT,
                                                    publisher_id);
                                            //Send message to interface listener for init event
                                            EventMessage message = new EventMessage(EventMessage.MessageType.INIT_SDK);
                                            EventBus.getDefault().post(message);
                                            SDKLogger.printDebugLog(TAG, "CT validateSDK time = " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds");

                                            if (isDeveloperLoggingON) {

                                                SDKLogger.printDebugLog("Dorlebex SDK has been successfully Initialized !");
                                            }
                                        } else {

                                            EventMessage message = new EventMessage(EventMessage.MessageType.INIT_SDK_FAIL_STYLE_PARSER);
                                            EventBus.getDefault().post(message);
                                        }
                                    }
                                };
                                // The parse result is reported through styleParseListener, which
                                // posts INIT_SDK on success or INIT_SDK_FAIL_STYLE_PARSER on
                                // failure.
                                AssetUtil.parseStyleAsync(context, styleParseListener);
                                // Returning here keeps onFailed from also posting a failure after
                                // a good reply.
                                return;
                            }
                        }

                        onFailed();
                    }

                    @Override
                    public void onFailed() {

                        EventMessage message = new EventMessage(EventMessage.MessageType.INIT_SDK_FAIL_NO_SERVER_RESULT);
                        EventBus.getDefault().post(message);
                    }
                });

            } catch (Exception e) {

                // Exceptions thrown while loading cached properties or starting the request are
                // reported as a validation failure rather than passed to the caller.
                SDKLogger.printErrorLog(TAG, "Error when trying to validateSDK: " + e.getMessage());
                EventMessage message = new EventMessage(EventMessage.MessageType.INIT_SDK_FAIL_VALIDATION_EXCEPTION);
                EventBus.getDefault().post(message);
            }
        }
    }

    private static SdkAPIManager getApiManager(Context context) {

        // Calling init each time keeps the manager in step with the current static credentials and
        // logging flag.
        SdkAPIManager.init(context, mPublisherId, mSecurityKey, isDeveloperLoggingON);

        return SdkAPIManager.getSdkApiInstance(context);
    }

    /**
     * In order to enable the Dorlebex SDK, please call this method and add the App ID.
     */
    public static void initialize(Activity activity, String publisherID, String authToken, String appIdentifier) {

        // The app id is set first so that the demo-id notice inside initialize can show it.
        mAppId = appIdentifier;
        initialize(activity, publisherID, authToken);
    }


    public static String getPublisherID() {

        return mPublisherId;
    }

    public static void setAppId(String appId) {

        mAppId = appId;
    }


    public static String getAuthToken() {

        return mSecurityKey;
    }

    /**
     * Enables or disables developer logging.
     */
    public static void setLoggingEnabled(boolean showLog) {

        isDeveloperLoggingON = showLog;
    }

    public static void setExtension(String extensionName, String extensionVersion) {

        // Every extension name except the literal checked here gets an "android_" prefix: "foo"
        // becomes "android_foo", and a null name becomes "android_null" through string
        // concatenation.
        ConstantDef.EXTENSION_TYPE = !"unity".equals(extensionName) ? "android_" + extensionName : extensionName;
        ConstantDef.EXTENSION_VERSION = extensionVersion;
    }

    //General SDK Event Listener
    public static void setSDKListener(SDKEventListener listener) {

        // A new relay is created only when the current one is not registered, so a listener passed
        // here is ignored while an earlier relay is still waiting for its first message.
        if (!EventBus.getDefault().isRegistered(sGeneralSDKEventObj)) {

            sGeneralSDKEventObj = new SDKGeneralEventSignObj();
            sGeneralSDKEventObj.setSDKListener(listener);
            EventBus.getDefault().register(sGeneralSDKEventObj);
        }
    }

    public static String getSDKVersion() {

        // The version string is fixed in code rather than read from the build.
        return "9.0.1";
    }

}
