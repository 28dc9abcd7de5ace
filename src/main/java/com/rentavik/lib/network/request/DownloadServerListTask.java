/*
 * Posts a request to one host with second-level servers switched off, and returns the response
 * body as text. A non-200 status is logged as a warning and yields null. A 200 response is read as
 * UTF-8 and logged at debug level.
 */
package com.rentavik.lib.network.request;

import com.rentavik.lib.network.beans.cookie.ICookieRequest;
import com.rentavik.lib.util.Utils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

final class DownloadServerListTask<T> extends RentavikRequestTask<T> {

    DownloadServerListTask(ICookieRequest objToPost, String host,
            Class<T> targetClass, String debugTag) {
        super(objToPost, host, targetClass, debugTag);

        // Keeps this download limited to the given host.
        setShouldUseSecondLevelServers(false);
    }

    @Override
    protected final String handleConnectLogic(HttpHost host, HttpPost post) throws IOException {
        // Stays null unless the status is 200, so callers must handle a null body.
        String data = null;

        HttpResponse response = Utils.makeRequest(host, post);

        int statusCode = response.getStatusLine().getStatusCode();

        if (statusCode != HttpStatus.SC_OK) {
            LOG.logWarning("RentavikRequestTask", "Request to {0} has finished with {1} http status.",
                    host.getHostName(), String.valueOf(statusCode));
        } else {
            HttpEntity entity = response.getEntity();

            data = EntityUtils.toString(entity, "utf-8");

            LOG.logDebug("RentavikRequestTask", "Raw response data : {0}", data);
        }
        return data;
    }
}
