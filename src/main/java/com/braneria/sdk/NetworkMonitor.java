/*
 * Reports whether the device is online or on a non-mobile network, asking ConnectivityManager
 * again on each call. One instance is kept for the process and built with the context from the
 * first getInstance call; later contexts are ignored.
 */
package com.braneria.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkMonitor {

	private Context context;
	private static NetworkMonitor instance;

	private NetworkMonitor() {
	}

	private NetworkMonitor(final Context context) {
		this.context = context;
	}

	public static synchronized NetworkMonitor getInstance(final Context context) {
		if (NetworkMonitor.instance == null) {
			NetworkMonitor.instance = new NetworkMonitor(context);
		}

		return NetworkMonitor.instance;
	}

	private NetworkType getConnectionType() {
		final ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo currentNetworkInfo = connManager
				.getActiveNetworkInfo();

		// A connected mobile network is CELLULAR. Any other connected type, such as Ethernet,
		// counts as WIFI, so isWifi is true for it. No active network or an unconnected one is
		// OFFLINE.
		if (currentNetworkInfo != null && currentNetworkInfo.isConnected()) {
			return currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.CELLULAR
					: NetworkType.WIFI;
		}

		return NetworkType.OFFLINE;
	}

	public final boolean isOnline() {
		return getConnectionType() != NetworkType.OFFLINE;
	}

	public final boolean isWifi() {
		return getConnectionType() == NetworkType.WIFI;
	}
}
