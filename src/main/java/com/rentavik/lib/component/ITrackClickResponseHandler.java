package com.rentavik.lib.component;

import com.rentavik.lib.network.beans.CookieData;

/**
 * Handles the result of a click tracking request.
 */
public interface ITrackClickResponseHandler {
    public void handleResponse(CookieData result);
}
