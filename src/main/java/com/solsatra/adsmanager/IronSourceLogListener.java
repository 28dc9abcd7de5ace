package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.logger.LogListener;

/** Writes the IronSource SDK's log lines to the ads log. */
class IronSourceLogListener implements LogListener {
    @Override
    public void onLog(String tag, String message, int logLevel) {
        JavaUtils.AdsManagerLog("IronSourceLogListener.java", tag, message);
    }
}
