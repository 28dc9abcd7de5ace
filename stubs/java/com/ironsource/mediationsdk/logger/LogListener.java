/* Part of the IronSource SDK stand-in (see IronSource): receives the SDK's log lines. */
package com.ironsource.mediationsdk.logger;

public interface LogListener {
    void onLog(String tag, String message, int logLevel);
}
