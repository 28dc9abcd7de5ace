/*
 * Four text ad kinds, each tied to a fixed Integer code from 0 to 3 that getValue returns.
 */
package com.rentavik.lib.network.beans;

/**
 * Defines text ad type.
 */
public enum TextAdType {

	TextAdType_none(0), TextAdType_text(1), TextAdType_mobile(2), TextAdType_mobileIcon(
			3);

	private final Integer					value;

	private TextAdType(Integer value)
	{
		this.value = value;
	}

	public final Integer getValue()
	{
		return value;
	}

}
