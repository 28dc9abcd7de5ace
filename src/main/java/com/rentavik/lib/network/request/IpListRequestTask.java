/*
 * Posts a request for the server IP list through the parent request task and returns the response
 * body as a UTF-8 string only on HTTP 200. Any other status is logged and yields null. The
 * constructor hands every argument to the parent, then calls disableFallback(false).
 */
package com.rentavik.lib.network.request;

import com.rentavik.lib.network.beans.cookie.CookieSyncListener;
import com.rentavik.lib.util.Utils;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Request task for the IP list. Returns raw response data only on HTTP status 200.
 */
@SuppressWarnings("unchecked")
final class IpListRequestTask<T> extends RentavikRequestTask<T> {
	
	/**
	 * Constructor. 
	 * Forwards parameters to parent.
	 */
	IpListRequestTask(CookieSyncListener cookieListener, String input,
			Class<T> adType, String adProvider) {
		super(cookieListener, input, adType, adProvider);
		
		disableFallback(false);
	}
	
	@Override
	protected final String makeRequest(HttpHost host, HttpPost httppost) throws IOException {

		String data = null;
		HttpResponse response = Utils.makeRequest(host, httppost);

		int code = response.getStatusLine().getStatusCode();
		// Any code other than 200, including another 2xx such as 204, leaves data null.
		if (code != 200) {
			LOGGER2.error("RentavikRequestTask",
					"Request to {0} has finished with {1} http status.",
					host.getHostName(), String.valueOf(code));
		} else {
			data = EntityUtils.toString(response.getEntity(), "utf-8");
			LOGGER2.debug("RentavikRequestTask", "Raw response data : {0}", data);
		}

		return data;
	}
}
