package com.rentavik.lib.network.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.rentavik.lib.downloadtracker.TrackDownloadRequest;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.ui.RentavikView;
import com.rentavik.lib.util.LoggerExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages requests to ad providers.
 */
public final class RequestManager {
	
	private static final String TAG = "RequestManager";
	
	private static final LoggerExt logger = LoggerExt.getInstance();
	
	/**
	 * Shared by every manager; addToNetworkStateWatcher keeps each placement at most once, as
	 * judged by equals.
	 */
	static final List<RentavikView> watchers = new ArrayList<RentavikView>(10);
	
	private static BroadcastReceiver connectionReceiver;
	
	/**
	 * Null until initCore runs and again after shutdown; while null, isOnline reports false and
	 * getConnectionInfo returns the unknown default.
	 */
	private static ConnectivityManager connectivityManager;
	private static TelephonyManager telephonyManager;
	
	private final PersistentResponse<ResponseBean> cache;
	/**
	 * Set on the first cache-backed requestAd and never reset, so the cache is read at most once
	 * per manager; later calls go to the network.
	 */
	private boolean cacheLoading;
	
	/**
	 * Creates new manager operating cache under passed id.
	 * 
	 * @param context should be passed freed of any reference to activity.
	 * @param cacheId name of file where cache lives. Should be unique within single placementId
	 */
	public RequestManager(Context context, String cacheId) {
		// Application context so the cache does not keep an activity alive.
		cache = new PersistentResponse<ResponseBean>(context.getApplicationContext(), cacheId);
	}
	
	/**
	 * Adds placement to network connection state watcher. 
	 * 
	 * @param placement adds placement to list of watchers. If placement already in list doesn't have affect.
	 */
	public static void addToNetworkStateWatcher(RentavikView placement) {
		if (!watchers.contains(placement)) {
			watchers.add(placement);
		}
	}
	
	/**
	 * Executes time-consuming task.
	 * 
	 * @param task to execute
	 * 
	 * @see AsyncTask#execute(Object...)
	 */
	private static <T> AbortableAsyncTask<T> execute(RentavikRequestTask<T> task, RequestParams<T> params) {
		// The listener is attached before execute so no callback can fire without it.
		task.setListener(params.callback);
		task.execute();
		return task;
	}
	
	/**
	 * Returns information about currently connected network.
	 * 
	 * @return implementation of {@link ConnectionInfo}
	 */
	public static ConnectionInfo getConnectionInfo() {
    	// Default when not initialized, with no active network, or with a type other than WiFi or
    	// mobile: empty type name, subtype "unknown", TYPE_UNKNOWN.
    	ConnectionInfo info = new ConnectionInfo("", "unknown", ConnectionInfo.TYPE_UNKNOWN);
    	
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					info = new ConnectionInfo(networkInfo.getTypeName(), networkInfo.getSubtypeName(), ConnectionInfo.TYPE_WIFI);	
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					info = new ConnectionInfo(networkInfo.getTypeName(), networkInfo.getSubtypeName(), ConnectionInfo.TYPE_MOBILE);
				}
			}
		}
		return info;
	}

	private static void initCore(Context context) {	
		// These managers live in static fields, so they are taken from the application context,
		// not an activity.
		Context ctx = context.getApplicationContext();
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		}
	}
	
	/**
	 * Initialization of manager. Listens to network connection status and
	 * resumes refreshing of watched {@link RentavikView}s when connection comes back.
	 *
	 * @param context should be passed freed of any reference to activity.
	 */
	public static synchronized void initRquestManager(Context context) {

		initCore(context);
		
		final Context ctx = context.getApplicationContext();
		// Registered at most once; the method is synchronized so concurrent callers cannot
		// register two receivers.
		if (connectionReceiver == null) {
			connectionReceiver = new BroadcastReceiver() {
				
				@Override
				public void onReceive(final Context context, final Intent intent) {
					if (isOnline()) {
						logger.debug(TAG, "Network connected. Resuming autorefresh if any...");
						for (RentavikView pl : watchers) {
							// Only placements with a positive refresh interval are resumed; zero
							// or negative means no autorefresh.
							if (pl.getRefreshIntervalSeconds() > 0) {
								pl.resumeRefresh();
							}
						}
					} else {
						logger.debug(TAG, "Network disconnected.");
					}
				}
			};
			
			IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			ctx.registerReceiver(connectionReceiver, intentFilter);
		}
	}

	/**
	 * Returns whether the device is online.
	 *
	 * @return <b>true</b> if device seems to be connected to network, otherwise false.
	 */
	public static boolean isOnline() {
		boolean connected = false;
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				connected = networkInfo.isConnectedOrConnecting();
			}
		}
		return connected;
	}

	/**
	 * Main method. Creates a new {@link RentavikRequestTask} with specified parameters and
	 * executes it async.
	 *
	 * @param params see {@link RequestParams} for object description.
	 * @return {@link AbortableAsyncTask} class that can be cancelled, null if network not connected
	 */
	public static <T> AbortableAsyncTask<T> makeAdRequest(RequestParams<T> params, boolean isCancellable) {
		
		AbortableAsyncTask<T> request = null;
		// Offline requests never start a task: the callback gets onNoConnection and null is
		// returned.
		if (!isOnline()) {

			onNoConnection(params.callback);

		} else {
			
	    	RentavikRequestTask<T> task = new RentavikRequestTask<T>(
	    		params.cookies, 
	    		params.url, 
	    		params.responseType,
	    		params.adType
	    	);
	    	
	    	task.setCancellable(isCancellable);
    		request = execute(task, params);
		}
		
		return request;
	}
	
	/**
	 * Makes request to notify that download process finished.
	 * 
	 * @param callback2 notified when there is no connection
	 * @return {@link AbortableAsyncTask} class that can be cancelled, null if network not connected
	 */
	public static AbortableAsyncTask<String> makeDownloadTrackRequest(Context context,
			String socialId, String url, RequestListener<String> callback2) {
		
		// Called here so tracking works even if initRquestManager was never called.
		initCore(context);
		
		AbortableAsyncTask<String> resultTask = null;
		if (!isOnline()) {
			onNoConnection(callback2);
		} else {
			
			TrackDownloadRequest request = new TrackDownloadRequest(url, context, socialId);
			request.setCallback(callback2);
			request.setCancellable(false);
			// execute returns the task itself, hence the cast.
			resultTask = (AbortableAsyncTask<String>) request.execute();
		}
		
		return resultTask;
	}
	
	/**
	 * Main method. Creates a new {@link IpListRequestTask} with specified parameters and
	 * executes it async.
	 *
	 * @param params see {@link RequestParams} for object description.
	 * @return {@link AbortableAsyncTask} class that can be cancelled
	 */
	public static <T> AbortableAsyncTask<T> makeIpListRequest(RequestParams<T> params) {
		
		AbortableAsyncTask<T> request = null;
		if (!isOnline()) {

			onNoConnection(params.callback);

		} else {
			
	    	RentavikRequestTask<T> task = new IpListRequestTask<T>(
	    		params.cookies, 
	    		params.url, 
	    		params.responseType,
	    		params.adType
	    	);
	    	
	    	if (params.service != null) {
	    		task.setHostsProvider(params.service);
	    	}
	    	
    		request = execute(task, params);
		}
		
		return request;
	}
	
	/**
	 * Fire and forget account event request.
	 * 
	 * @param host host to call; nothing is done when null
	 * @param uri uri to call
	 * @return {@link AbortableAsyncTask} class that can be cancelled, null if network not connected
	 */
	public static AbortableAsyncTask<Void> makeTrackEventRequest(String host, String uri) {
		AbortableAsyncTask<Void> resultTask = null;
		
		// A null host returns null without logging or notifying anyone.
		if (host != null) {
			if (!isOnline()) {
				// This fire-and-forget call has no listener, so being offline only logs a warning.
				onNoConnection(null);
			} else {
				SingleHostRequest<Void> request = new SingleHostRequest<Void>(host, uri);
				request.setCancellable(false);
				resultTask = (AbortableAsyncTask<Void>) request.execute();
			}			
		}
		
		return resultTask;
	}

	private static void onNoConnection(RequestListener<?> listener) {
		logger.warn(TAG, "No network connection available. Can not call for ads.");
		if (listener != null) {
			listener.onNoConnection();
		}
	}

	/**
	 * Removes placement from network connection state watcher.
	 * 
	 * @param placement that should be removed need to be equal to 
	 * 		placement added before (by calling {@link RequestManager#addToNetworkStateWatcher(RentavikView)}).
	 */
	public static void removeFromNetworkStateWatcher(RentavikView placement) {
		watchers.remove(placement);
	}

	/**
	 * Last step of destroying. Deletes connection receiver registration and destroy all
	 * references to context.
	 *
	 * @param context should be passed free of any reference to activity.
	 */
	public static synchronized void shutdown(Context context) {

		if (connectionReceiver != null) {
			logger.info(TAG, "Unregistering network reciever...");
			final Context ctx = context.getApplicationContext();
			// Unregistered through the application context, the same one it was registered with.
			ctx.unregisterReceiver(connectionReceiver);
		}

		connectionReceiver = null;
		// After this isOnline returns false until initCore runs again.
		connectivityManager = null;
	}
	
	/**
	 * On the first call with the cache enabled loads the cached response; otherwise behaves
	 * as {@link #makeAdRequest(RequestParams, boolean)} with a cancellable request.
	 * 
	 * @param params parameters of the request.
	 */
	public final Abortable requestAd(RequestParams<ResponseBean> params) {
		
		Abortable result = null;
		// On a cache miss CacheLoadTask calls back into this method; cacheLoading is already true
		// then, so that call goes to makeAdRequest.
		if (!cacheLoading && cache.isEnabled()) {
			CacheLoadTask cacheTask = new CacheLoadTask(params, cache, this);
			cacheTask.execute();
			result = cacheTask;
			cacheLoading = true;
		} else {
			result = makeAdRequest(params, true);
		}
		
		return result;
	}
	
	/**
	 * @return instance of cache
	 */
	public final PersistentResponse<ResponseBean> getCache() {
		return this.cache;
	}
}
