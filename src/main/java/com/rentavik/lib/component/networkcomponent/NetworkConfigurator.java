package com.rentavik.lib.component.networkcomponent;

import java.util.Map;

/**
 * Facade that delegates targeting data params to the third party SDK.
 */
public interface NetworkConfigurator<T> {
    /**
     * Reads targeting parameters and delegates them to 3-rd party SDK.
     * @param userData parameters to read
     */
    public void configure(final Map<String, ?> userData);

    /**
     * Sets the provided configuration.
     * @param config config to set
     */
    public void configure(final T config);
}
