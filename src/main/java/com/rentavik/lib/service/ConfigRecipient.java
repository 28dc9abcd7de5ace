package com.rentavik.lib.service;

import java.util.Map;

/**
 * Abstract interface, reqiuered to be implemented in order to receive
 * configuration from {@link ServerConfigurationService}.
 * 
 */
public interface ConfigRecipient {
    /**
     * This method called internally from the thread, not from UI thread  
     * 
     * @param configuration Mapping of the configuration values to apply.
     */
    void applyConfiguration(Map<String, Object> configuration);
    
    /**
     * This method called internally from the thread, not from UI thread
     */
    boolean isActive();
}
