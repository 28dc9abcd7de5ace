package com.rentavik.lib.component.networkcomponent;

import java.util.Map;

/**
 * Set up once from the client target parameters, then applied to a component of type T.
 */
public interface INetworkConfigurator<T> {

    /**
     * configure network ad component
     * 
     * @param context
     */
    void configure(T context);

    /**
     * initialize network ad controller
     * 
     * @param clientTargetParams
     */
    void initConfigurator(Map<String, ?> clientTargetParams);
}
