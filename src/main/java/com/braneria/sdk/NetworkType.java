/*
 * Connection states that NetworkMonitor reports, where every connected non-mobile network counts
 * as WIFI.
 */
package com.braneria.sdk;

enum NetworkType {
	OFFLINE, WIFI, CELLULAR
}
