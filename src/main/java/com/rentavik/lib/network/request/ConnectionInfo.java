package com.rentavik.lib.network.request;

import java.text.MessageFormat;

/**
 * Data object that contains information about currently active connection.
 */
public final class ConnectionInfo {
	/**
	 * Values returned by getConnectionType; getConnectionInfo sets WIFI or MOBILE from the active
	 * network and UNKNOWN otherwise.
	 */
	public final static int TYPE_UNKNOWN = 0;
	public final static int TYPE_MOBILE = 1;
	public final static int TYPE_WIFI = 2;
	
	private final String typeName;
	private final String subtypeName;
	private final int connectionType;
	
	/**
	 * Creates new instance with name and subtypeName names of active connection.
	 * 
	 * @param typeName for example 'mobile'
	 * @param subname for example 'Orange IL'
	 */
	public ConnectionInfo(String typeName, String subname, int connectionType) {
		this.typeName = typeName;
		this.subtypeName = subname;
		this.connectionType = connectionType;
	}
	
	/**
	 * Returns type name of active connection.
	 * 
	 * @return implementation of {@link NetworkInfo#getTypeName()}
	 */
	private String getTypeName() {
		return typeName;
	}
	
	/**
	 * Returns subtype name of active connection.
	 * 
	 * @return implementation of {@link NetworkInfo#getSubtypeName()}
	 */
	public final String getSubtypeName() {
		return subtypeName;
	}
	
	/**
	 * Returns integer representation of connection type.
	 * 
	 * @return {@link #TYPE_UNKNOWN} by default; {@link #TYPE_MOBILE} when connected to cellular network
	 * or {@link #TYPE_WIFI} when connected to WIFI.
	 */
	public final int getConnectionType() {
		return connectionType;
	}
	
	/**
	 * Returns all information about network in templated string.
	 * 
	 * @return string in format <br/>
	 * 			"ConnectionInfo [mCode=[{@link #getConnectionType()}], mSubtipeName=[{@link #getSubtypeName()}], mTypeName=[{@link #getTypeName()}]]"
	 */
	@Override
	public final String toString() {
		// Null names print as "null". Example: type 1, subtype "LTE", name "mobile" gives
		// "ConnectionInfo [mCode=1, mSubtipeName=LTE, mTypeName=mobile]".
		return MessageFormat.format(
				"ConnectionInfo [mCode={0}, mSubtipeName={1}, mTypeName={2}]",
				connectionType, subtypeName, typeName);
	}
}
