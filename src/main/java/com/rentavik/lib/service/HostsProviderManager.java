package com.rentavik.lib.service;

import android.content.Context;

/**
 * Holds one lazily created ad provider and one currency provider per process, both built from the
 * application context that init stores; the two getters and init synchronize on the class.
 */
public final class HostsProviderManager {
    
    private static Context appContext;
    
    private static IpProvider adProvider;
    private static IpProvider currencyProvider;
    
    public synchronized static IpProvider getAdProvider() {
        // If this runs before init, the provider is built and cached with a null context, and its
        // downloader then skips every file and network step.
        if(adProvider == null) {
            adProvider = new AdIpProvider(appContext);
        }
        return adProvider;
    }
    
    public synchronized static IpProvider getCurrencyProvider() {
        if(currencyProvider == null) {
            currencyProvider = new CurrencyIpProvider(appContext);
        }
        return currencyProvider;
    }
    
    private HostsProviderManager() {
    }

    /**
     * Request tag passed with every host list request built by IpDownloader.
     */
    public static final String IP_LIST_REQUEST = "IP list request";
    
    /**
     * Do not create instance of the object. Just call this method.
     * Stores the application context of the passed context once.
     */
    public synchronized static void init(Context context) {
        // Only the first context is kept and later calls are ignored; storing the application
        // context means no Activity is held.
        if(appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
    
}
