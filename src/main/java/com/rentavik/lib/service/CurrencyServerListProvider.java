/*
 * Supplies the currency server settings to AbstractServerListProvider: the constructor passes the
 * saved list name and the list download URL, and the overrides give the fallback addresses and a
 * fixed base URL that getServers shuffles against.
 */
package com.rentavik.lib.service;

import android.content.Context;

import com.rentavik.lib.constants.UriConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * ServerListProvider for the CurrencyServer
 */
final class CurrencyServerListProvider extends AbstractServerListProvider {
	
	private static final String listName = "CurrencyServerIPsList";

	CurrencyServerListProvider(final Context context) {
		super(context, listName, UriConstants.CURRENCY_SERVER_LIST_URL);
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.service.AbstractServerListProvider#defaultServers()
	 */
	@Override
	protected final List<String> defaultServers() {
		// Runs from the base constructor before this subclass is set up, so it reads only static
		// constants; addresses go in from DEFAULT_CURRENCY_SERVER_3 down to _1.
		final List<String> servers = new ArrayList<String>(4);
		servers.add(UriConstants.DEFAULT_CURRENCY_SERVER_3);
		servers.add(UriConstants.DEFAULT_CURRENCY_SERVER_2);
		servers.add(UriConstants.DEFAULT_CURRENCY_SERVER_1);		
		return servers;
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.service.AbstractServerListProvider#getBaseUrl()
	 */
	@Override
	protected final String getBaseUrl() {
		return UriConstants.CURRENCY_SERVER_URL;
	}
	
}
