package com.braneria.sdk;

/**
 * Codes specifying categories of error that occurred when attempting to retrieve an ad.
 * 
 */
public enum GSAdErrorCode {
	/**
	 * Unable to connect to the network.
	 */
	NO_NETWORK, 
	/**
	 * No compatible ad was found in response to the ad request.
	 */
	NO_AD, 
	/**
	 * A timeout occurred while attempting to request an ad.
	 */
	TIMEOUT, 
	/**
	 * The ad has expired.
	 */
	AD_EXPIRED, 
	/**
	 * An error occurred on the ad server.
	 */
	SERVER_ERROR, 
	/**
	 * The fetch limit has been exceeded.
	 */
	FETCH_LIMIT_EXCEEDED, 
	/**
	 * The application identifier is invalid.
	 */
	INVALID_APPLICATION_IDENTIFIER, 
	/**
	 * An unexpected error occurred.
	 */
	UNEXPECTED_ERROR, 
}
