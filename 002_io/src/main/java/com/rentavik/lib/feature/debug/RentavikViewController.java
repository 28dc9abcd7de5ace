package com.rentavik.lib.feature.debug;

import com.rentavik.lib.debugging.ZoneMapping;
import com.rentavik.lib.ui.RentavikView;

/**
 * The debug bridge: settings and zone mapping a debug companion app gives a RentavikView.
 */
public interface RentavikViewController {

    void attachView(RentavikView rentavikView);

    void logMessage(String method);

    void hide();

    void show();

    void setPlacement(String debugId);

    void destroy();

    void setZone(String zoneId);

    ZoneMapping getDebugLogger();

    boolean isReady();

    String getAdType();
}
