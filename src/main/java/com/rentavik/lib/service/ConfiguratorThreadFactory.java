package com.rentavik.lib.service;

import com.rentavik.lib.util.Utils;

import java.util.concurrent.ThreadFactory;

/**
 * Thread Factory to get configuration thread with lowered priority.
 *
 */
final class ConfiguratorThreadFactory implements ThreadFactory {
	
	ConfiguratorThreadFactory() {
	}

	/* (non-Javadoc)
	 * @see java.util.concurrent.ThreadFactory#newThread(java.lang.Runnable)
	 */
	@Override
	public final Thread newThread(final Runnable command) {
		// The single configuration worker thread. The factory lowers its priority, and the name
		// identifies it in thread dumps.
		final Thread thread = new Thread(command);
		Utils.lowerThreadPriority(thread);
		thread.setName("Configurator's thread");
		return thread;
	}
	
}
