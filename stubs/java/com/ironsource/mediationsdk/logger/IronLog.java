/* Part of the IronSource SDK stand-in (see IronSource): the SDK's internal log, as ObjectValidator calls it. */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronSource", name() + ": " + message);
    }
}
