/*
 * Loads a cached ad response off the main thread and reports a hit or miss to the request's
 * listener. Then, on the main thread, it either delivers the cached response as a success or falls
 * back to a network request through the manager. abort() stops both stages.
 */
package com.rentavik.lib.network.request;

import android.os.AsyncTask;

import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.util.Utils;

final class CacheLoadTask extends AsyncTask<Void, Void, ResponseBean> implements Abortable {

	private final PersistentResponse<ResponseBean> cache;
	private final RequestListener<ResponseBean> listener;
	private Abortable networkTask;
	private final RequestParams<ResponseBean> params;
	private final RequestManager manager;
	private volatile boolean cancelled;
	
	CacheLoadTask(RequestParams<ResponseBean> params,
			PersistentResponse<ResponseBean> cache,
			RequestManager manager) {
		
		this.params = params;
		this.cache = cache;
		this.listener = params.callback;
		this.manager = manager;
	}
	
	@Override
	protected final ResponseBean doInBackground(Void... params) {
		return loadFromCache();
	}
	
	private ResponseBean loadFromCache() {
		Utils.lowerCurrentThreadPriority();
		
		// Listener calls in this method run on the worker thread. A cancel suppresses them, but
		// the result still reaches onPostExecute.
		final ResponseBean result 	= cache.load();
		
		if (!cancelled) {
			if (result != null) {
				result.markReady(true);
				listener.onCached(result);
			} else {
				listener.onCacheMiss(null);
			}
		}
		return result;
	}
	
	private void handleCachedResult(final ResponseBean result) {
		if (!cancelled) {
			if (result != null) {
				listener.onSuccess(result);
			} else {
				// requestAd has already set cacheLoading, so this goes to makeAdRequest; the task
				// is kept so abort can stop it.
				networkTask = manager.requestAd(params);
			}
		}
	}
	
	@Override
	protected final void onPostExecute(ResponseBean result) {
		handleCachedResult(result);
	}

	@Override
	public final void abort() {
		this.cancelled = true;
		// Null until the network fallback starts, so an earlier abort only sets the flag.
		if (networkTask != null) {
			networkTask.abort();
		}
	}

}
