package com.rentavik.lib.component;

import com.rentavik.lib.network.beans.RequestData;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;

/**
 * The Class <code>ComponentState</code> consists plugin relevant data.
 * It acts as a helper class that shares data between the plugin and controller.
 */
final class ComponentState
{
    
    
    // /=========================== FIELDS ==================================//
    /** The full response form server */
    private ResponseBean fullResponse;
    /** The response data in a current format. */
    private ResponseData responseData;
    /** The requestData */
    private RequestData requestData;
    
    // /========================== CONSTRUCTOR AND METHODS ==================//
    /** the default constructor. */
    ComponentState()
    {
        // All three fields stay null until their setters are called.
        super();
    }
    
    /**
     * Instantiates a new <code>ComponentState</code> instance with all of
     * its data.
     * 
     * @param aresponse the full response from server.
     * @param aresponseData the response data.
     * @param requestData the request data.
     */
    private ComponentState(ResponseBean aresponse,
            ResponseData aresponseData, RequestData requestData)
    {
        // Stores the three references as given; no copies are made.
        super();
        fullResponse = aresponse;
        responseData = aresponseData;
        this.requestData = requestData;
    }
    
    /**
     * @return the mFullResponse
     */
    final ResponseBean getFullResponse()
    {
        // May return null before setFullResponse or after clear().
        return fullResponse;
    }

    /**
     * Set the requestData.
     *
     * @param requestData - the requestData to set
     */
    final void setRequestData(RequestData requestData)
    {
        this.requestData = requestData;
    }

    /**
     * Set the responseData.
     *
     * @param aresponseData the responseData to set
     */
    final void setResponseData(ResponseData aresponseData)
    {
        responseData = aresponseData;
    }

    /**
     * Set the fullResponse.
     *
     * @param aresponse the response to set
     */
    final void setFullResponse(ResponseBean aresponse)
    {
        this.fullResponse = aresponse;
    }

    /**
     * Gets the  response data in local format.
     *
     * @return the responseData
     */
    final ResponseData getResponseData()
    {
        return responseData;
    }
     /**
      * Gets the request data.
      * @return the requestData
      */
    final RequestData getRequestData()
    {
        return requestData;
    }
     
    /**
     * Clean all objects reference inside.
     */
    final void clear()
    {
        // Dropping all three references lets the held beans be collected; afterwards every getter
        // returns null until the setters run again.
        fullResponse = null;
        responseData = null;
        requestData = null;
    }

    

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString()
    {
        // Null fields print as "null"; the labels use m-prefixed names that differ from the field
        // names.
        return "ComponentState [mFullResponse=" + fullResponse
                + ", mResponseData=" + responseData + ", mRequestData="
                + requestData + "]";
    }

}
