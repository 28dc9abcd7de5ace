/*
 * Each bridge stores its own publisher, zone and view ids and a context, and all of them share the
 * static lookup state. attachView must come first, since it sets the context that every later
 * provider query uses. The setters only store ids, except setViewId, which also reloads the zone
 * mapping. reloadSettings rereads the logging and server settings only when settingsPending is
 * set, and it reloads the mapping on every call. hide sets settingsPending again. None of this
 * does anything while appId stays -1.
 */
package com.rentavik.lib.debugging;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.feature.debug.RentavikViewController;
import com.rentavik.lib.ui.RentavikView;
import com.rentavik.lib.util.LoggerExt;

import java.lang.reflect.Field;

/**
 * Connects a RentavikView to the debug content provider. It looks up an app id for this package and
 * host, then reads logging, server and zone-mapping settings. App id, logger, server and flags are
 * static, so every instance shares them.
 */
public class RentavikDebugBridge implements RentavikViewController
{
    private RentavikView view = null;
    private String viewId;
    private String publisherId;
    private String zoneId;
    private Context context = null;
    private ZoneMapping zoneMapping;

    /**
     * A value of -1 means no matching profile was found or the lookup failed. Every query except
     * the first is skipped while appId has this value.
     */
    private static int appId = -1;
    private static LoggerExt logger;
    /**
     * This flag is static, so the app-id lookup runs once for the whole process rather than once
     * per bridge.
     */
    private static boolean initialized = false;
    private static String debugServer;
    private static boolean debugEnabled;
    /**
     * Starts true so that the first reloadSettings reads the provider's settings.
     */
    private static boolean settingsPending = true;

    private void checkDebugAppInstalled(String logTag)
    {
        // Set before the query, so a failed lookup is not retried by later attachView calls.
        initialized = true;
        appId = -1;

        // The logger is assigned here, and getRentavikDebugSettings depends on it. That is safe to
        // rely on because that method runs only after this lookup has set appId.
        logger = LoggerExt.getInstance();

        try
        {
            // Both the app's package name and the current primary host go into the query, so a
            // profile must match both.
            Uri sUri =
                Uri.parse("content://com.rentavik.debug.RentavikDebugContentProvider/"
                          + "containsprofile?"
                          + "package=" + context.getPackageName()
                          + "&server=" + UriConstants.getInstance().getPrimaryHostUrl());

            Cursor c = context.getContentResolver().query(sUri, null, null, null, null);

            if (c != null)
            {
                c.moveToFirst();

                final int appIdColumn = c.getColumnIndex("AppID");

                // If the AppID column is missing, appId stays at -1 and the bridge stays inactive.
                if (appIdColumn >= 0)
                {
                    appId = c.getInt(appIdColumn);
                }

                c.close();
            }
        }
        catch (Exception ex)
        {
            // Any exception during the lookup leaves the bridge disabled.
            appId = -1;
            logger.error(logTag, "Error checking debug app installed.");
            logger.logException(logTag, ex);
        }
    }

    /**
     * Clears the old mapping first, so getZoneMapping returns null unless the provider has a row
     * for the current ids. Unset ids are sent as the text "null".
     */
    private void loadZoneMapping()
    {
        zoneMapping = null;

        if (appId != -1)
        {
            Uri sUri =
                Uri.parse("content://com.rentavik.debug.RentavikDebugContentProvider/getzonemapping?"
                          + "appid=" + appId
                          + "&pubid=" + publisherId
                          + "&zoneid=" + zoneId
                          + "&viewid=" + viewId);

            Cursor c = context.getContentResolver().query(sUri, null, null, null, null);

            if (c != null)
            {
                final int mappedZoneIdColumn =
                    c.getColumnIndex("MappedZoneID");
                final int mappedPublisherIdColumn =
                    c.getColumnIndex("MappedPubID");

                // Only the first row is used. With no rows, zoneMapping keeps the null it was
                // given above.
                if (c.moveToNext())
                {
                    String mappedPublisherId = c.getString(mappedPublisherIdColumn);
                    String mappedZoneId = c.getString(mappedZoneIdColumn);

                    // The original ids are stored alongside the mapped ones.
                    zoneMapping =
                        new ZoneMapping(publisherId, zoneId, mappedPublisherId,
                                        mappedZoneId, viewId);
                }

                c.close();
            }
        }
    }

    /**
     * If no row comes back, logging stays false. Any nonzero value in the Logging column counts as
     * true, for example 2 gives true.
     */
    private static RentavikAppSettings getAppSettings(Context threadContext)
    {
        RentavikAppSettings appSettings = new RentavikAppSettings();

        final Uri sUri =
            Uri.parse("content://com.rentavik.debug.RentavikDebugContentProvider/getlogging?"
                + "appid=" + appId);

        Cursor c = threadContext.getContentResolver().query(sUri, null, null, null, null);

        if (c != null)
        {
            if (c.moveToNext())
            {
                final int loggingColumn = c.getColumnIndex("Logging");

                appSettings.logging = c.getInt(loggingColumn) == 0 ? false : true;
            }

            c.close();
        }

        return appSettings;
    }

    /**
     * Runs three separate queries. Debugging is enabled if either the global LogAll flag or the
     * app's Logging flag is set: LogAll 0 with Logging 1 gives enabled.
     */
    private static void getRentavikDebugSettings(Context threadContext, String logTag)
    {
        if (appId != -1)
        {
            RentavikGlobalSettings globalSettings = getGlobalSettings(threadContext);
            RentavikAppSettings appSettings = getAppSettings(threadContext);
            RentavikConfigSettings configSettings = getConfigSettings(threadContext);

            debugEnabled = globalSettings.logAll || appSettings.logging;

            if (debugEnabled)
            {
                // The log level is only ever raised here. If debugging is later turned off, the
                // level is not put back.
                LoggerExt.setLogLevel(Log.DEBUG);
            }

            // A new server is applied only when it differs from the current one ignoring case. For
            // example, the same host written in other letter case leaves everything unchanged.
            if (configSettings.server != null
                && configSettings.server.compareToIgnoreCase(debugServer) != 0)
            {
                // Store the debug api server

                debugServer = configSettings.server;

                // Update the urls

                try
                {
                    // Writes the new server into the primary host of the UriConstants instance
                    // (primaryHostUrl) by reflection. On failure this is only logged, and
                    // debugServer keeps the new value.
                    Class<?> uriConstantsClass =
                        Class.forName("com.rentavik.lib.constants.UriConstants");

                    Field primaryHostField = uriConstantsClass.getDeclaredField("primaryHostUrl");

                    primaryHostField.setAccessible(true);

                    primaryHostField.set(UriConstants.getInstance(), debugServer);
                }
                catch (Exception ex)
                {
                    logger.info(logTag, "Error setting the server requested by RentavikDebug.");
                }
            }
        }
    }

    /**
     * server stays null when the provider returns no row. Null skips the server switch in
     * getRentavikDebugSettings.
     */
    private static RentavikConfigSettings getConfigSettings(Context threadContext)
    {
        RentavikConfigSettings configSettings = new RentavikConfigSettings();

        final Uri sUri =
            Uri.parse("content://com.rentavik.debug.RentavikDebugContentProvider/getactiveconfig?"
                      + "appid=" + appId);

        Cursor c = threadContext.getContentResolver().query(sUri, null, null, null, null);

        if (c != null)
        {
            if (c.moveToNext())
            {
                final int serverColumn = c.getColumnIndex("Server");

                configSettings.server = c.getString(serverColumn);
            }

            c.close();
        }

        return configSettings;
    }

    /**
     * This query carries no app id, so its LogAll flag applies to every app.
     */
    private static RentavikGlobalSettings getGlobalSettings(Context threadContext)
    {
        RentavikGlobalSettings globalSettings = new RentavikGlobalSettings();

        final Uri sUri =
            Uri.parse("content://com.rentavik.debug.RentavikDebugContentProvider/getglobalsettings");

        Cursor c = threadContext.getContentResolver().query(sUri, null, null, null, null);

        if (c != null)
        {
            if (c.moveToNext())
            {
                final int loggingAllColumn = c.getColumnIndex("LogAll");

                globalSettings.logAll = c.getInt(loggingAllColumn) == 0 ? false : true;
            }

            c.close();
        }

        return globalSettings;
    }

    @Override
    public final void attachView(RentavikView rentavikView)
    {
        // The application context is kept, and all later provider queries go through it.
        view = rentavikView;
        context = view.getContext().getApplicationContext();

        // debugServer is static, so attaching any view resets it to the current primary host for
        // every bridge.
        debugServer = UriConstants.getInstance().getPrimaryHostUrl();
        zoneMapping = null;
        viewId = null;
        publisherId = null;
        zoneId = null;

        synchronized(this)
        {
            // The view's id serves only as the log tag for the first lookup.
            if (!initialized)
            {
                String logTag = view.getViewId();

                checkDebugAppInstalled(logTag);
            }
        }
    }

    @Override
    public final void setZoneId(String zoneId)
    {
        this.zoneId = zoneId;
    }

    @Override
    public final void hide()
    {
        // Makes the next reloadSettings call reread settings from the provider.
        settingsPending = true;
    }

    @Override
    public final void clearContext()
    {
        // After this, attachView must run again before any query-running method, because those
        // queries use the context.
        context = null;
    }

    @Override
    public final void setPublisherId(String publisherId)
    {
        this.publisherId = publisherId;
    }

    @Override
    public final void reloadSettings()
    {
        // The view id is passed through as the log tag. Settings are read once per hide, while the
        // zone mapping is reread on every call.
        if (appId != -1)
        {
            if (settingsPending)
            {
                getRentavikDebugSettings(context, viewId);
                settingsPending = false;
            }

            loadZoneMapping();
        }
    }

    @Override
    public final void setViewId(String viewId)
    {
        this.viewId = viewId;

        // The mapping loads right away with whatever publisher and zone ids are stored at this
        // moment. Set those ids first for the mapping to use them.
        if (appId != -1)
        {
            loadZoneMapping();
        }
    }

    @Override
    public final ZoneMapping getZoneMapping()
    {
        return zoneMapping;
    }

    @Override
    public final boolean isDebugEnabled()
    {
        return debugEnabled;
    }

    @Override
    public final String getDebugServer()
    {
        return debugServer;
    }
}
