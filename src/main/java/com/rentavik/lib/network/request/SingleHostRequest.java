package com.rentavik.lib.network.request;

import android.util.Log;

import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

/**
 * No parsing realized, because of this method {@link #convertResponse(String)} was overridden to return <b>null</b>.
 * Think about this class as firing request and want to forget about it.
 */
public class SingleHostRequest<T> extends AbortableAsyncTask<T> {
	
	private static final LoggerExt logger = LoggerExt.getInstance();
	
	// Thread running the request, interrupted on abort
	private volatile Thread worker;
	
	public SingleHostRequest(String host, String uri) {
		super(host, uri);
	}

	/**
	 * Does nothing. The request is fired in {@link #performRequest()}.
	 */
	@Override
	protected final T convertResponse(String data) {
		return null;
	}
	
	/**
	 * Not used; returns null.
	 */
	@Override
	protected final String sendPost(HttpHost httpHost, HttpPost httpPost) {
		return null;
	}
	
	/**
	 * @return worker thread
	 */
	private Thread getWorker() {
		return worker;
	}
	
	/**
	 * Fires a GET request to the uri and logs the response status.
	 * 
	 * @return always null
	 */
	@Override
	protected String performRequest() {

		// Checked again on the worker, since connectivity or abort may have changed since execute.
		if (RequestManager.isOnline() && !this.isAborted()) {
			final String LOG_TAG = "SingleHostRequest of " + getTaskName();

			// Stored so abort can interrupt the thread while the GET is in progress.
			worker = Thread.currentThread();

			try {
				final String url = getUri();
				HttpResponse response = Utils.makeGetRequest(url);
				logger.debug(LOG_TAG, "Response code for {0} url: {1}", url, response.getStatusLine());
			} catch (Exception e) {
				logger.warn(LOG_TAG, Log.getStackTraceString(e));
			} finally {
				worker = null;
			}
		}

		return null;
	}
	
	/**
	 * Sets worker thread for later possible interruption.
	 */
	protected final void setWorkerThread(Thread thread) {
		Utils.lowerThreadPriority(thread);
		worker = thread;
	}
	
	/**
	 * Stops task and interrupts worker thread.
	 */
	@Override
	public final void abort() {
		super.abort();
		// Null until performRequest or setWorkerThread has run, and after the request finishes; abort then only calls super.abort.
		final Thread thread = worker;
		if (thread != null) {
			thread.interrupt();
		}
	}
}
