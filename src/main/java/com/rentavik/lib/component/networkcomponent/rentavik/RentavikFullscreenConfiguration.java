package com.rentavik.lib.component.networkcomponent.rentavik;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Allows to control fullscreen presentation.
 * Many of fullscreen activity parameters should be set via this class.
 *
 */
public final class RentavikFullscreenConfiguration {

	/**
	 * Keeps fullscreen params by network name
	 */
	private static final Map<String, FullscreenParams> fullscreenParams =
			new HashMap<String, FullscreenParams>(10);

	private RentavikFullscreenConfiguration() {
		//should not be instantiated
	}

	/**
	 * Returns fullscreen configuration params
	 * @param controllerName tag of current network controller
	 * @return {@link FullscreenParams} instance with current configuration of this network controller
	 */
	public static FullscreenParams getFullscreenParams(final String controllerName) {
		// Returns null for a name that has no params set.
		return fullscreenParams.get(controllerName);
	}

	/**
	 * Removes fullscreen configuration for this network controller
	 * from internal storage
	 * @param netName tag of current network
	 */
	public static void removeFullscreenParams(final String netName) {
	    fullscreenParams.remove(netName);
	}

	/**
	 * Sets the configuration for current fullscreen. 
	 * Think carefully before calling this method.
	 * @param netName controllerName tag of current network controller
	 * @param prms {@link FullscreenParams} instance with custom configuration
	 */
	public static void setFullscreenParams(final String netName,
	        final FullscreenParams prms) {
		// Replaces any params set earlier for the same name; storing null reads back the same as
		// absent.
		fullscreenParams.put(netName, prms);
	}

}
