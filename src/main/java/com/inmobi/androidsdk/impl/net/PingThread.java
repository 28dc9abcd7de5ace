/*
 * Sends one HTTP GET to a URL on its own thread and only logs the outcome. run() opens the
 * connection with a 20-second connect timeout, adds the manager's user agent when one is set, logs
 * the response code in debug builds, and disconnects in the finally block. Any Exception is caught
 * and logged, so it never leaves the thread.
 */
package com.inmobi.androidsdk.impl.net;

import android.util.Log;

import com.inmobi.androidsdk.impl.Constants;

import java.net.HttpURLConnection;
import java.net.URL;

final class PingThread extends Thread {
    private final String url;

    final RequestResponseManager manager;

    PingThread(final RequestResponseManager manager, final String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final void run() {
        HttpURLConnection httpClient = null;
        try {
            if (Constants.DEBUG) {
                Log.d("InMobiAndroidSDK_3.5.3", "Pinging URL: "+url);
            }
            httpClient = (HttpURLConnection) (new URL(url)).openConnection();
            httpClient.setConnectTimeout(20000);
            httpClient.setRequestMethod("GET");
            if(null != manager.userAgent) {
                httpClient.setRequestProperty("user-agent", manager.userAgent);
            }
            // Reading the response code is what sends the request and waits for the reply, so
            // without this call no ping would go out.
            final int responseCode = httpClient.getResponseCode();
            if (Constants.DEBUG) {
                Log.d("InMobiAndroidSDK_3.5.3", "Async Ping Connection Response Code: "+responseCode);
            }
        } catch (final Exception exception) {
            if (Constants.DEBUG) {
                Log.d("InMobiAndroidSDK_3.5.3", "Error doing async Ping.", exception);
            }
        } finally {
            if (httpClient != null) {
                httpClient.disconnect();
            }
        }
    }
}
