package com.rentavik.lib.service;

import java.util.List;

/**
 * The Rentavik server ip address list provider.
 */
public interface ServerListProvider {

	/**
	 * @return Rentavik server ip addresses.
	 */
	List<String> getServers();
	
	/**
	 * @return downloaded Rentavik server ip addresses. If the server cache is
	 * outdated a new download is started.
	 */
	List<String> getDownloadedServers();
	
}
