package com.rentavik.lib.network.request;

import android.os.AsyncTask;

import com.rentavik.lib.exception.BackgroundUncaughtExceptionHandler;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

/**
 * Wrapper of {@link AsyncTask} that sets a custom uncaught exception handler on its worker thread
 * and names the thread after the task, host and uri.
 */
public abstract class SafeAsyncTask<T> extends AsyncTask<Void, Void, T> {
	
	private static final LoggerExt logger	 = LoggerExt.getInstance();
	private static final String TAG = "SafeAsyncTask";
	
	private String host;
	private String taskName;
	private String uri;
	
	private String originalThreadName;
	private Thread workerThread;
	
	/**
	 * Every extension of this class should implement this method instead of {@link #doInBackground(Object[])}.
	 * 
	 * @see AsyncTask#doInBackground(Object[])
	 */
	protected T runInBackground(Void... params) {
		Utils.lowerCurrentThreadPriority();
		
		// The worker and its name are recorded so onPostExecute can restore the name on a reused
		// pool thread. Overrides should call this first, since onPostExecute dereferences
		// workerThread.
		workerThread = Thread.currentThread();
		originalThreadName = workerThread.getName();
		
		workerThread.setUncaughtExceptionHandler(new BackgroundUncaughtExceptionHandler());
		logger.debug(TAG, "Custom uncaughtExceptionHandler has been set.");
		
		return null;
	}
	
	/**
	 * Sets name of task. Will affect the name of the worker thread.
	 * 
	 * @param name
	 */
	protected final void setTaskName(String name) {
		this.taskName = name;
		updateThreadName();
	}
	
	/**
	 * Sets host called for later usage in real extenders of this class.
	 * 
	 * @param host
	 */
	protected final void setHost(String host) {
		this.host = host;
		updateThreadName();
	}
	
	/**
	 * Sets uri called for later usage in real extenders of this class.
	 * 
	 * @param uri
	 */
	protected final void setUri(String uri) {
		this.uri = uri;
		updateThreadName();
	}
	
	private void updateThreadName() {
		// Renames only while a worker is recorded; values set earlier are stored and applied on
		// the next setter call. Example: "Ping Host: h, Uri: null".
		if (workerThread != null) {
			workerThread.setName(taskName + " Host: " + host + ", Uri: " + uri);
		}		
	}
	
	/**
	 * Returns host that was set in this class.
	 * 
	 * @return host
	 */
	protected final String getHost() {
		return host;
	}
	
	/**
	 * Returns uri that was set in this class.
	 * 
	 * @return uri
	 */
	protected final String getUri() {
		return uri;
	}
	
	/**
	 * Returns name of task that was passed in this class.
	 * 
	 * @return task name
	 */
	protected final String getTaskName() {
		return taskName;
	}
	
	@Override
	protected T doInBackground(Void... params) {
		return runInBackground(params);
	}
	
	@Override
	protected void onPostExecute(T result) {
		// Pool threads are reused by later tasks, so the original name is put back.
		workerThread.setName(originalThreadName);
		workerThread = null;
	}
}
