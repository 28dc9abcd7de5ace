package com.rentavik.lib.component.networkcomponent.rentavik;

/**
 * Common params, that fullscreen apply.
 */
public final class FullscreenParams {
	
	/**
	 * Response from Ad Server.
	 */
	private NetworkResponseInfo responseParams;
	/**
	 * Client parameters.
	 */
	private AdapterSettings clientParams;

	/**
	 * Lazily creates response parameters.
	 * 
	 * @return - parameters not <code>null</code>.
	 */
	public NetworkResponseInfo getResponseParams(){
		// Created on first access, so callers never get null; later calls return the same
		// instance.
		if (responseParams == null)
		{
			responseParams = new NetworkResponseInfo();
		}
		return responseParams;
	}
	
	/**
	 * Lazily creates client parameters.
	 * 
	 * @return - parameters not <code>null</code>.
	 */
	public AdapterSettings getClientParams() {
		if (clientParams == null)
		{
			clientParams = new AdapterSettings();
		}
		return clientParams;
	}
}
