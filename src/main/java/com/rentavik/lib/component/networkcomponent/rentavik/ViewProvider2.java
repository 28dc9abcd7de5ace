package com.rentavik.lib.component.networkcomponent.rentavik;

import com.rentavik.lib.component.ResponseListener;

/**
 * A first-party adaptor that handles the click-tracking response of its ad.
 */
public interface ViewProvider2 {

    ResponseListener getMediaController();
}
