/*
 * Stops the configurator executor, marks the saved configuration as due to be loaded again, and
 * unregisters every recipient that is not constant.
 */
package com.rentavik.lib.service;

import java.util.concurrent.ExecutorService;

/**
 * Task for shuting down executor
 */
final class ExecutorShutdownTask implements Runnable {
	
	final ExecutorService executor;

	/**
	 * Constructor
	 * @param exec executor to shutdown
	 */
	ExecutorShutdownTask(final ExecutorService exec) {
		executor = exec;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		ServerConfigurationService.logger.logInfo(ServerConfigurationService.TAG, "Shutting down configurator service...");
		// shutdownNow interrupts running tasks, and ServerConfigFetcher checks that flag to skip
		// its request or leave the configuration unchanged.
		executor.shutdownNow();
		ServerConfigurationService.cacheLoadPending = true;
		// Iterating a snapshot lets wrappers be removed from recipients inside the loop.
		for (final RecipientWrapper wrapper : ServerConfigurationService.getRecipientsSnapshot()) {
			final ConfigRecipient recipient = wrapper.getRecipient();
			if (recipient == null) {
				ServerConfigurationService.recipients.remove(wrapper);
			} else {
				if (!recipient.isConstantRecepient()) {
					ServerConfigurationService.recipients.remove(wrapper);
				}
			}
		}
	}
		
}
