/*
 * Turns one queue entry, identified by a placement id, an adaptor name and a network name, into a
 * controller wrapper for the component queue. createWrapper first looks for an adaptor cached
 * under the adaptor name. Only when none is found does it ask a factory, chosen by network and
 * factory name, to build one, which is then cached. The adaptor is bundled with the context and
 * the response, request and placement data set on the element into a config. From that config an
 * AdaptorController is built and wrapped in a NetworkAwareControllerWrapper. The setters must run
 * before createWrapper, since the config reads the fields at that moment.
 */
package com.rentavik.lib.component;

import android.content.Context;

import com.rentavik.lib.component.networkcomponent.NetworkAwareControllerWrapper;
import com.rentavik.lib.feature.adaptor.AdaptorFactory;
import com.rentavik.lib.network.beans.RequestData;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.util.LoggerExt;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad component which can be used in
 * {@link com.rentavik.lib.component.ComponentQueue}.
 * <p/>
 * It creates the adaptor for its network (or reuses a cached one) and wraps
 * the {@link AdaptorController} which manages it.
 */
public class ComponentQueueElement {
    /**
     * Keys of the map handed to the adaptor factory; CONTEXT_KEY has the same value as
     * ComponentQueue.CONTEXT_KEY, which is how createWrapper finds the context in the queue's
     * parameter map.
     */
    private static final String ADAPTOR_NAME_KEY = "adaptorName";
    private static final String VIEW_ID_KEY = "viewId";
    private static final String CONTEXT_KEY = "context";

    private static final String LOG_TAG = ComponentQueueElement.class.getSimpleName();
    private static final LoggerExt LOGGER = LoggerExt.getInstance();
    private final String viewId;
    private final String adaptorName;
    private final String networkName;
    /**
     * Resolved lazily from AdaptorCache.get(viewId) on first use.
     */
    private AdaptorCache adaptorCache;
    private String factoryName;
    private RequestData request;
    private ResponseBean.ResponseData responseData;
    private ResponseBean response;

    ComponentQueueElement(final String viewId, final String adaptorName, final String networkName) {
        this.viewId = viewId;
        this.adaptorName = adaptorName;
        this.networkName = networkName;
        // The factory name defaults to the adaptor name until setFactoryName replaces it.
        this.factoryName = this.adaptorName;
    }

    /**
     * Builds the controller for this element's adaptor and wraps it.
     *
     * @param params must contain the context; may contain the response saver
     * @return the wrapped controller, or <code>null</code> if no context was
     *         passed or no adaptor could be created
     */
    final ComponentHost createWrapper(Map<String, ?> params) {
        NetworkAwareControllerWrapper result = null;

        // Without a non-null context no adaptor is created and null is returned, which the queue
        // counts as a failed element.
        if (params != null && params.get(CONTEXT_KEY) != null) {
            final Object context = params.get(CONTEXT_KEY);
            // A cached adaptor is reused as is; createAdaptor runs only on a cache miss.
            IRentavikAdaptor adaptor = getAdaptorCache().getAdaptor(adaptorName);

            if (adaptor == null) {
                adaptor = createAdaptor(params, context);
            }

            if (adaptor != null) {
                // The context is cast here, so a value under the context key that is not an
                // android Context throws ClassCastException.
                ComponentConfig holder = buildAdaptorHolder((Context)context, adaptor);
                AdaptorController controller = createController(holder);
                // The saver is optional: a missing one or one of another type is skipped and the
                // controller gets no response callback.
                final Object responseSaver = params.get(ComponentQueue.RESPONSE_SAVER_KEY);
                if (responseSaver != null && responseSaver instanceof PersistentResponse) {
                    controller.setResponseCallback((PersistentResponse<ResponseBean>) responseSaver);
                }
                result = new NetworkAwareControllerWrapper(controller);
            }
        }

        return result;
    }


    final ResponseBean.ResponseData getResponseData() {
        return responseData;
    }

    final void setResponseData(final ResponseBean.ResponseData responseData) {
        this.responseData = responseData;
    }
    
    final void setResponse(ResponseBean response) {
    	this.response = response;
    }

    final void setRequestData(RequestData request) {
        this.request = request;
    }

    final void setFactoryName(final String factoryName) {
        this.factoryName = factoryName;
    }

    private RequestData getRequestData() {
        return request;
    }

    private String getFactoryName() {
        return factoryName;
    }

    private Map<String, Object> buildParams(final Object context) {
        final Map<String, Object> map = new HashMap<String, Object>(4);
        map.put(ComponentQueueElement.CONTEXT_KEY, context);
        map.put(ComponentQueueElement.VIEW_ID_KEY, viewId);
        map.put(ComponentQueueElement.ADAPTOR_NAME_KEY, adaptorName);
        return map;
    }

    private ComponentConfig buildAdaptorHolder(Context context, IRentavikAdaptor adaptor) {
        ComponentConfig result = new ComponentConfig();
        result.setAdaptor(adaptor);
        result.setContext(context);
        result.setResponseData(responseData);
        result.setResponse(response);
        result.setRequestData(request);
        result.setPlacementId(viewId);
        return result;
    }

    private IRentavikAdaptor createAdaptor(Map<String, ?> map, Object context) {
        IRentavikAdaptor adaptor = null;
        final AdaptorFactory factory = AdaptorFactoryCache.getFactory(
                networkName, factoryName, map);
        // When no factory is found for the network and factory name, adaptor stays null and
        // nothing is cached.
        if (factory != null) {
            final Map<String, Object> params = buildParams(context);
            LOGGER.debug(LOG_TAG, "Creating adaptor...");
            adaptor = factory
                    .createAdaptor(params);
            getAdaptorCache().putAdaptor(adaptorName, adaptor);
        }
        return adaptor;
    }

    /**
     * Protected so a subclass can supply a different AdaptorController for the same config.
     */
    protected AdaptorController createController(ComponentConfig adaptorHolder) {
        return new AdaptorController(adaptorHolder); 
    }

    private AdaptorCache getAdaptorCache() {
        if (adaptorCache == null) {
            adaptorCache = AdaptorCache.get(viewId);
        }
        return adaptorCache;
    }

    @Override
    public String toString() {
        return "QueueElement for " + adaptorName;
    }
}
