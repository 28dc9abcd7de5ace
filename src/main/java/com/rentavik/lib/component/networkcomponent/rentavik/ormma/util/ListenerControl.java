package com.rentavik.lib.component.networkcomponent.rentavik.ormma.util;

/**
 * A common interface to start, stop, and reset.
 */
public interface ListenerControl {

	/**
	 * Implementations define what start, stop and reset mean for the listener they wrap.
	 */
	void start();

	void stop();

	void reset();
}
