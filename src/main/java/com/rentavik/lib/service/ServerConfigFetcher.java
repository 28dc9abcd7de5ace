/*
 * Fetches the publisher's configuration as JSON, makes it the shared ServerConfigurationService
 * configuration, and saves it through the shared file handler. When testConfiguration is set, that
 * string is parsed instead of a network response. Interrupt checks before the request and before
 * applying the result let ExecutorShutdownTask's shutdownNow cancel the work. Any exception is
 * logged and ends the run.
 */
package com.rentavik.lib.service;

import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.persistance.ObjectSaveLoadHandler;
import com.rentavik.lib.util.Utils;

import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Task to fetch configurations
 *
 */
final class ServerConfigFetcher implements Runnable {

	final String publisherId;
	private final ObjectSaveLoadHandler<HashMap<String, Object>> fileHandler;

	ServerConfigFetcher(final String publisher) {
		publisherId = publisher;
		fileHandler = ServerConfigurationService.fileHandler;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			final Thread currThread = Thread.currentThread();
			String configStr;
			// When testConfiguration is set it replaces the network request entirely.
			if (ServerConfigurationService.testConfiguration == null) {
				if (currThread.isInterrupted()) {
					ServerConfigurationService.LOG.logInfo(ServerConfigurationService.TAG, "Cancel configuration task");
					return;
				}
				final HttpHost httpHost = new HttpHost(UriConstants.getInstance().getPrimaryHostUrl());
				// For publisher p1 the request path is confService followed by ?pub=p1&deviceId=
				// and the device id.
				final String uri = UriConstants.confService + "?pub=" + publisherId + "&deviceId=" + Utils.getDeviceId();
				final HttpResponse response = Utils.makeRequest(httpHost, new HttpGet(uri));
				configStr = EntityUtils.toString(response.getEntity());
				ServerConfigurationService.LOG.logInfo(ServerConfigurationService.TAG, "Recieved configuration {0} from server.", configStr);
			} else {
				configStr = ServerConfigurationService.testConfiguration;
				ServerConfigurationService.LOG.logInfo(ServerConfigurationService.TAG, "Test configuration {0} applied.", configStr);

			}
			// A thread interrupted during the request discards the response here. Parsing into
			// newValues happens before clear, so malformed JSON throws while the old configuration
			// is still in place.
			if (!currThread.isInterrupted()) {
				final HashMap<String, Object> newValues = new HashMap<String, Object>(Utils.fromJson(configStr));
				ServerConfigurationService.configuration.clear();
				ServerConfigurationService.configuration.putAll(newValues);
				fileHandler.save(ServerConfigurationService.configuration);
			}
		} catch (final Exception e) {
			ServerConfigurationService.LOG.logException(ServerConfigurationService.TAG, e);
		}
	}

}
