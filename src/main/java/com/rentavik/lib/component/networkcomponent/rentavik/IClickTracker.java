package com.rentavik.lib.component.networkcomponent.rentavik;

import com.rentavik.lib.component.ITrackClickResponseHandler;

/**
 * Provides a handler for click tracking responses.
 */
public interface IClickTracker {
    /**
     * Returns the handler that receives the responses to click-tracking requests.
     */
    ITrackClickResponseHandler getResponseHandler();
}
