/*
 * Supplies the ad server host list: three fixed default hosts from UriConstants, the primary host
 * URL handed to BaseIpProvider alongside them, and a downloader that caches the list fetched from
 * the ad server list URL in its own private file.
 */
package com.rentavik.lib.service;

import android.content.Context;

import com.rentavik.lib.constants.UriConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * IpProvider implementation which supplies rentavik bridge with Rentavik 
 * ad server hosts.
 */
final class AdIpProvider extends BaseIpProvider {

    /**
     * Private app file for the downloaded ad list; it differs from the currency provider's file
     * name, so the two cached lists never overwrite each other.
     */
    private static final String CACHE_FILE_NAME = "ServerIPsList";

    AdIpProvider(Context context) {
        super(context, CACHE_FILE_NAME, UriConstants.connectAdServerList);
    }
    
    @Override
    protected List<String> getDefaultHosts() {
        final List<String> defaultHosts = new ArrayList<String>(4);
        defaultHosts.add(UriConstants.singleAdHost1);
        defaultHosts.add(UriConstants.singleAdHost2);
        defaultHosts.add(UriConstants.singleAdHost3);
        return defaultHosts;
    }
    
    @Override
    protected String getHostName() {
        return UriConstants.getInstance().getPrimaryHostUrl();
    }
}
