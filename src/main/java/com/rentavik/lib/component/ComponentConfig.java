package com.rentavik.lib.component;

import android.content.Context;

import com.rentavik.lib.network.beans.RequestData;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;

/**
 * The Class <code>ComponentConfig</code> represents the config for inner
 * components.
 */
final class ComponentConfig {

    // ---------------------------Fields-----------------------------//
    /** The Adaptor instance that will obtain a view from. */
    private IRentavikAdaptor adaptor;
    /** The application context. */
    private Context context;
    /** The full server response. */
    private ResponseBean response;
    /** The placement/slot id of a controller. */
    private String placementId;
    /** The response with current data. */
    private ResponseData responseData;
    /** The request data. */
    private RequestData requestData;

    // -------------------------- Methods------------------------------//
    /**
     * Gets the placement id.
     * 
     * @return the placement/slot id of the controller with this config
     */
    final String getPlacementId() {
        // Every getter of this holder returns null until the matching setter is called; no setter
        // validates its argument.
        return placementId;
    }

    /**
     * Sets the context.
     * 
     * @param acontext the new context, that will be holded inside
     *                 the current object.
     */
    final void setContext(Context acontext) {
        // The context is kept as given, so an Activity context stays reachable for as long as this
        // config is.
        this.context = acontext;
    }

    /**
     * Sets the adaptor.
     * 
     * @param adaptor the new adaptor, to be holded inside the cunfig
     */
    final void setAdaptor(IRentavikAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * Sets the request data.
     * 
     * @param aadData the new request data.
     */
    final void setRequestData(RequestData aadData) {
        this.requestData = aadData;
    }

    /**
     * Sets the response data.
     * 
     * @param aresponseData the new response data.
     */
    final void setResponseData(ResponseData aresponseData) {
        // responseData and the full response are set separately; nothing here keeps the two
        // consistent.
        this.responseData = aresponseData;
    }

    /**
     * Sets the response.
     * 
     * @param server the new response.
     */
    final void setResponse(ResponseBean server) {
        // The full server bean, as opposed to the current ResponseData held in responseData.
        this.response = server;
    }

    /**
     * Sets the placement id.
     * 
     * @param aspaceId the new placement id.
     */
    final void setPlacementId(String aspaceId) {
        this.placementId = aspaceId;
    }

    /**
     * Gets the context.
     * 
     * @return the initial context of the controller, passed
     */
    final Context getContext() {
        return context;
    }

    /**
     * Gets the adaptor.
     * 
     * @return the adaptor held inside this config
     */
    final IRentavikAdaptor getAdaptor() {
        return adaptor;
    }

    /**
     * Gets the response.
     * 
     * @return the response from server.
     */
    final ResponseBean getResponse() {
        return response;
    }

    /**
     * Gets the response data.
     * 
     * @return the the response data
     */
    final ResponseData getResponseData() {
        return responseData;
    }

    /**
     * Gets the request data.
     * 
     * @return the the request data
     */
    final RequestData getRequestData() {
        return requestData;
    }
}
