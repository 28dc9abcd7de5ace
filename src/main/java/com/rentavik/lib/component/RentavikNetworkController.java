/*
 * Controller for the rentavik demand type. Click cookie data reaches setView, which forwards it to
 * the adaptor's media controller when the adaptor is a ViewProvider2 and the controller is not
 * destroyed. loadAdAsync builds parameters from the current response data, sends them, registers
 * the listener, then precaches. On success it handles the server response; otherwise it reports a
 * load failure.
 */
package com.rentavik.lib.component;

import com.rentavik.lib.component.networkcomponent.rentavik.ViewProvider2;
import com.rentavik.lib.network.NestedParamMap;
import com.rentavik.lib.network.beans.CookieData;

/**
 * The Class <code>RentavikNetworkController</code> is a controller of adaptor,
 * that corresponds rentavik demand type.
 */
public final class RentavikNetworkController extends AdaptorController
{
    
    
    // /=========================== FIELDS ====================================//
    /** The response listener obtained from the adaptor. */
    private ResponseListener responseListener;
    

    // /============================= CONSTRUCTOR AND METHODS =================//
    /**
     * Instantiates a new <code>RentavikNetworkController</code> instance.
     *
     * @param aconfig the inner components configuration.
     */
    RentavikNetworkController(ComponentConfig aconfig)
    {
        super(aconfig);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void setView(CookieData cookieData)
    {
        // Adaptors that are not ViewProvider2 never receive the cookie data; the call does nothing
        // for them.
        if (adaptor instanceof ViewProvider2) {
            ViewProvider2 provider = (ViewProvider2) adaptor;
            if(!destroyed) {
                // The media controller is fetched once and cached, so later clicks reuse it until
                // refresh replaces it.
                if (responseListener == null) {
                    responseListener = provider.getMediaController();
                }
                responseListener.onResponse(cookieData);
            }
        }
        
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void refresh()
    {
        super.refresh();
        // Re-reads the media controller after the base refresh, so later setView calls use the
        // listener the adaptor gives now.
        if (adaptor instanceof ViewProvider2) {
            responseListener =
                ((ViewProvider2) adaptor).getMediaController();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void loadAdAsync() {
        if (!destroyed) {
            NestedParamMap params = new NestedParamMap();
            fillUpWithCurrentResponseData(params, this);
            try {
                sendParams(params);
                registerListener();
                // A false precache result means no parsed response or bad network parameters; the
                // failure is reported with an empty message.
                if (precache(params)) {
                    handleServerResponse(this);
                } else {
                    logger.error(tag,
                            "Parsed response is null " +
                            "or parameters for this network are incorrect.");
                    listener.failedToLoad(networkName, interstitial, "");
                }
            } catch (Throwable ex) {
                // Any Throwable from sending, registering or precaching goes to the shared error
                // flow instead of escaping.
                handleErrorFlow(this, ex);
            }
        }
        else
            logger.warn(tag, "Old Rentavik View has been " +
            		"destroyed so safely skip rest of lifecycle.");
    }
}
