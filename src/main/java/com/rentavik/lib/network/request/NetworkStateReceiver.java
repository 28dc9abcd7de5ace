package com.rentavik.lib.network.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentavik.lib.ui.RentavikView;

/**
 * A broadcast reciever, which recieves CONNECTIVITY_CHANGE action from
 * ConnectionManager.
 * And resumes AutoRefresh for all BURTS views if connection has appeared.
 *
 */
final class NetworkStateReceiver extends BroadcastReceiver {

    /*
     * (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // This runs on every connectivity change, including disconnects. It checks the current
        // state rather than reading the intent extras.
        if (RequestManager.isOnline()) {
            RequestManager.LOG.logInfo("RequestManager", "Network connected. Resuming autorefresh if any...");
            // notifying all views in list to resume their auto refresh
            for (RentavikView view : RequestManager.VIEWS) {
                // A refresh rate of zero or less means auto refresh is off, so the view is left
                // alone.
                if (view.getRefreshRateSeconds() > 0) {
                    view.resumeAutoRefresh();
                }
            }
        } else {
            RequestManager.LOG.logInfo("RequestManager", "Network disconnected.");
        }
    }
}
