/*
 * Supplies the currency server host list in the same way as the ad provider: three fixed defaults,
 * the single currency host name, and its own cache file fed from the server list URL.
 */
package com.rentavik.lib.service;

import android.content.Context;

import com.rentavik.lib.constants.UriConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * IpProvider implementation which supplies rentavik bridge with Rentavik 
 * currency server hosts.
 */
final class CurrencyIpProvider extends BaseIpProvider {

    /**
     * A separate file name keeps the currency list apart on disk from the ad list.
     */
    private static final String CACHE_FILE_NAME = "CurrencyServerIPsList";

    CurrencyIpProvider(Context context) {
        super(context, CACHE_FILE_NAME, UriConstants.serverList);
    }
    
    @Override
    protected List<String> getDefaultHosts() {
        final List<String> defaultHosts = new ArrayList<String>(4);
        defaultHosts.add(UriConstants.currencyHost1);
        defaultHosts.add(UriConstants.currencyHost2);
        defaultHosts.add(UriConstants.currencyHost3);
        return defaultHosts;
    }
    
    @Override
    protected String getHostName() {
        return UriConstants.currencyHost;
    }
}
