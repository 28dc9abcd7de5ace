package com.rentavik.lib.component;

import com.rentavik.lib.network.beans.TrackClickResult;

/**
 * Handles the result of a click tracking request.
 */
public interface ITrackClickResponseHandler {
    public void handleResponse(TrackClickResult result);
}
