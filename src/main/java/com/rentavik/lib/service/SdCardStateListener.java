package com.rentavik.lib.service;

/**
 * Listener to registerListener with SdCardWatchingService, that is
 * aggregator for SD card state changes.
 *
 */
public interface SdCardStateListener {
	/**
	 * Informs about SD card state.
	 * @param state <code>true</code> if SD card is ready to work with
	 */
	void notifySdCardStateChanged(final boolean state);
}
