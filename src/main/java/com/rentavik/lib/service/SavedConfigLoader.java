package com.rentavik.lib.service;

import com.rentavik.lib.persistance.ObjectSaveLoadHandler;

import java.util.HashMap;

/**
 * Wraps configuration task and run additional task with loading saved
 * configuration. The saved configuration is read only once until the
 * service is shut down.
 *
 */
final class SavedConfigLoader implements Runnable {

	final Runnable task;
	private final ObjectSaveLoadHandler<HashMap<String, Object>> fileHandler;

	/**
	 * Constructor
	 *
	 * @param task task to wrap
	 */
	SavedConfigLoader(final Runnable task) {
		this.task = task;
		// Captured here, so initService must create the handler before this loader is constructed.
		fileHandler = ServerConfigurationService.fileHandler;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		HashMap<String, Object> savedConfig = null;
		// After one successful load the file is not read again until shutdown resets the flag.
		if (ServerConfigurationService.useSavedConfiguration) {
			savedConfig = fileHandler.load();
		}
		if (savedConfig != null) {
			ServerConfigurationService.LOG.logInfo(ServerConfigurationService.TAG, "Loaded saved configuration {0} from fs.", savedConfig);
			ServerConfigurationService.configuration.putAll(savedConfig);
			ServerConfigurationService.useSavedConfiguration = false;
			// With saved values present, the fetch is queued behind recipients already waiting, so
			// they are configured with the saved values first. Without them, the fetch runs here,
			// before those recipients.
			ServerConfigurationService.executor.execute(task);
		} else {
			task.run();
		}
	}

}
