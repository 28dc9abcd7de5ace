package com.rentavik.lib.service;

import java.util.List;

/**
 * 
 * Interface which supplies Rentavik bridge with Rentavik server ips
 * 
 */
public interface IpProvider {

    /**
     * @return list with all known Rentavik server addresses
     */
    List<String> getHosts();
    
    /**
     * Hosts from the downloaded cache. The list may be empty, and a call may start a background
     * refresh.
     */
    List<String> getDownloadedHosts();
    
    
}
