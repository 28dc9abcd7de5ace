package com.rentavik.lib.service;

import android.content.Context;

import com.rentavik.lib.util.Utils;

import java.util.List;

/**
 * Template method implementation of the ServerListProvider
 */
abstract class AbstractServerListProvider implements ServerListProvider {
	
	private final IpDownloader downloader;
	private List<String> servers;

	protected AbstractServerListProvider(final Context context, final String listName, final String baseUrl) {
		// Called from the base constructor before subclass instance fields are set, so
		// implementations may rely only on static constants.
		servers = defaultServers();
		downloader = new IpDownloader(context, listName, baseUrl, this);
	}
	
	/* (non-Javadoc)
	 * @see com.rentavik.lib.service.ServerListProvider#getServers()
	 */
	@Override
	public final List<String> getServers() {
		// Always returns the built-in defaults. Downloaded addresses are reached only through
		// getDownloadedServers.
		return Utils.shuffle(servers, getBaseUrl());	
	}
	
	@Override
	public final List<String> getDownloadedServers() {
		// May start a download, and may return an empty list while the cache is stale.
		return Utils.shuffle(downloader.getServers());
	}
	
	/**
	 * @return default list of known Burslty servers
	 */
	protected abstract List<String> defaultServers();
	
	/**
	 * @return base URL of the servers from this provider
	 */
	protected abstract String getBaseUrl();
	
}
