/*
 * Gathers the event-name strings, from orientation, size and network changes through to shake, as
 * public constants that callers read statically.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.ormma.util;

/**
 * Centralized place for all of event references.
 */
public final class OrmmaEventNames {

	public static final String ORIENTATION_CHANGE = "orientationChange";

	public static final String SIZE_CHANGE = "sizeChange";

	public static final String NETWORK_CHANGE = "networkChange";

	public static final String HEADING_CHANGE = "headingChange";

	public static final String KEYBOARD_CHANGE = "keyboardChange";

	public static final String LOCATION_CHANGE = "locationChange";

	public static final String SCREEN_CHANGE = "screenChange";

	public static final String STATE_CHANGE = "stateChange";

	public static final String TILT_CHANGE = "tiltChange";

	public static final String SHAKE = "shake";

	final OrmmaUtils2 utils;

	/**
	 * The only constructor is private, so no other class can create an instance and the constants
	 * are used without one.
	 */
	private OrmmaEventNames(OrmmaUtils2 utils) {
		this.utils = utils;
	}

}
