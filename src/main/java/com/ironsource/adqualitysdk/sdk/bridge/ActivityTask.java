/*
 * Passes an activity to ActivityHelper.onCurrentActivityChanged when the task executor runs it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

final class ActivityTask extends Task {
    private Activity activity;

    ActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() throws Exception {
        ActivityHelper.onCurrentActivityChanged(this.activity);
    }
}
