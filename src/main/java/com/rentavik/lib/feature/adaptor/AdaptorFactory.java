package com.rentavik.lib.feature.adaptor;

import com.rentavik.lib.component.IRentavikAdaptor;

import java.util.Map;

/**
 * Makes the adaptors of one ad network; made by class name from the ad server's response.
 */
public interface AdaptorFactory {

    void onResume();

    void onPause();

    IRentavikAdaptor createAdaptor(Map<String, ?> params);
}
