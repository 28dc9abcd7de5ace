package com.rentavik.lib.apptracking;

import android.content.Context;
import android.os.AsyncTask;

import com.rentavik.lib.feature.tracking.TrackingFeature;
import com.rentavik.lib.util.Utils;

/**
 * This task requests pub targeting string from the server
 * 
 */
final class PubTargetingTask extends AsyncTask<Void, Void, Void> {

    /** back reference to the manager which started this task **/
    final AppTrackingManager manager;

    /** the feature configuration **/
    final TrackingFeature feature;

    /** the application context **/
    final Context context;

    /** a targeting key **/
    final String targetingKey;

    /**
     * the constructor
     * 
     * @param aManager
     *            back-reference to a manager
     * @param aFeature
     *            the feature configuration
     * @param aContext
     *            the application context
     * @param aTargetingKey
     *            the targeting key
     */
    PubTargetingTask(final AppTrackingManager aManager,
            final TrackingFeature aFeature, final Context aContext,
            final String aTargetingKey) {
        this.manager = aManager;
        this.feature = aFeature;
        this.context = aContext;
        this.targetingKey = aTargetingKey;

    }

    /**
     * Requests the pub targeting string
     * 
     * @return not used
     */
    private Void fetchPubTargeting() {
        // Runs on the AsyncTask worker thread at lowered priority, so the fetch competes less with
        // the UI.
        Utils.lowerCurrentThreadPriority();
        try {
            // The fetched string is not used here; the call is made for its effect inside
            // AppTrackingManager.
            AppTrackingManager.getPubTargetingString(this.context,
                    this.targetingKey);
        } catch (Exception e) {
            // Every exception is logged and swallowed, so the task always completes with a null
            // result.
            AppTrackingManager.LOG.logThrowable("InstalledAppTracker", e);
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The Void result is always null; nothing reads it.
        return fetchPubTargeting();
    }
}
