package com.rentavik.lib.network.request;

/**
 * Interface for tasks that can be aborted.
 */
public interface Abortable {
	
	/**
	 * Signals to task that it should be aborted.
	 */
	void abort();
}
