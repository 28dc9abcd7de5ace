/*
 * Forwards each storage broadcast it receives to SdCardWatchingService, logging the intent action
 * and then having the service re-read the mount state.
 */
package com.rentavik.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SD card state receiver for SdCardWatchingService
 *
 */
final class StorageStateReceiver extends BroadcastReceiver {
	final SdCardWatchingService service;
	
	StorageStateReceiver(final SdCardWatchingService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		SdCardWatchingService.LOG.logDebug("SdCardWatchingService", "Storage: {0}", intent.getAction());
		service.refreshMountState();
	}
	
}
