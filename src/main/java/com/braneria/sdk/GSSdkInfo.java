/*
 * Reports SDK facts: a SHA-1 hash of the device ID, taken from the device info controller, and the
 * SDK version. The version is read once from a bundled properties resource and cached in a static
 * field.
 */
package com.braneria.sdk;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * 
 * Provides information about the Braneria SDK.
 * 
 *
 */
public class GSSdkInfo {
	private static String cachedVersion = null;

	/**
	 * Gets the SHA-1 hashed device ID.
	 */
	public static String getHashedDeviceId(final Context context) {
		return DeviceInfoProvider.getDeviceInfoController(context).getHashedId("SHA-1");
	}

	/**
	 * Gets the version number of the SDK.
	 */
	public static String getVersion() {
		if (cachedVersion == null) {
			InputStream svcStream = null;
			Properties props = new Properties();
			try {
				ClassLoader cl = GSSdkInfo.class.getClassLoader();
				svcStream = cl
						.getResourceAsStream("com/braneria/sdk/version.properties");
				props.load(svcStream);
			} catch (final Exception e) {
				Log.e("Braneria", "Unable to load build.properties.", e);
			} finally {
				try {
					if (svcStream != null) {
						svcStream.close();
					}
				} catch (final Exception ignore) {
				}
			}

			// Reached after both success and failure. If loading failed, props is empty and the
			// fallback version is cached, so later calls never read the resource again.
			cachedVersion = props.getProperty("sdk.version", "2.0.1");
		}
		return cachedVersion;
	}
}
