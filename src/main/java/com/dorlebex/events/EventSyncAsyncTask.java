/*
 * Sends one event bulk to the server on a background thread. The caller builds the task with a
 * context and executes it with an EventBulk; doInBackground turns the first bulk into text with
 * toString and passes it to sendDorlebexEventsToServerNotAsync on the API manager instance. The
 * context is held weakly, and nothing is sent once it has been collected or is an Activity that is
 * finishing or destroyed. Any exception is logged and swallowed, so the caller gets no result
 * either way.
 */
package com.dorlebex.events;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dorlebex.sdk.api.general.utils.SDKLogger;
import com.dorlebex.sdk.api.server_connect.SdkAPIManager;

import java.lang.ref.WeakReference;

/**
 * Background task which sends a bulk of events to the server.
 */

public class EventSyncAsyncTask extends AsyncTask<EventBulk, Void, Void> {

    /**
     * Weak reference to the context used for sending the events.
     */
    WeakReference<Context> weakActivity = null;

    public EventSyncAsyncTask(Context context) {
        super();
        // Holding the context weakly means a slow send does not keep a finished Activity in
        // memory.
        weakActivity = new WeakReference<>(context);
    }

    @Override
    protected Void doInBackground(EventBulk... params) {
        try {
            SDKLogger.printWarningLog(" ----------------------  ********************* ----------------------");
            SDKLogger.printWarningLog(" -----------------    START EVENTS SYNCING THREAD ---------------------");
            SDKLogger.printWarningLog(" ----------------------  ******************** ----------------------");
            if (weakActivity != null) {

                Context currentActivity = weakActivity.get();

                if (currentActivity != null && params != null && params.length > 0) {

                    if (currentActivity instanceof Activity) {

                        if (((Activity) currentActivity).isDestroyed()) {
                            return null;
                        }

                        if (((Activity) currentActivity).isFinishing()) {
                            return null;
                        }
                    }

                    // Only the first bulk is sent; any further arguments to execute are ignored.
                    EventBulk eventBulk = params[0];
                    if (eventBulk != null) {

                        String entity = eventBulk.toString();
                        SDKLogger.printWarningLog("Log Events Sync info : bulk value:" + entity);
                        if (entity != null) {

                            SdkAPIManager.getSdkApiInstance(currentActivity).sendDorlebexEventsToServerNotAsync(entity);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            SDKLogger.printWarningLog("Log Events Sync error : bulk not sent: " + ex);
        }

        if (weakActivity != null) {
            weakActivity.clear();
        }
        return null;
    }
}
