package com.rentavik.lib.feature.debug;

import com.rentavik.lib.debugging.ZoneMapping;
import com.rentavik.lib.ui.RentavikView;

/**
 * The debug bridge: settings and zone mapping a debug companion app gives a RentavikView.
 */
public interface RentavikViewController {

    void attachView(RentavikView rentavikView);

    void setZoneId(String zoneId);

    void hide();

    void clearContext();

    void setPublisherId(String publisherId);

    void reloadSettings();

    void setViewId(String viewId);

    ZoneMapping getZoneMapping();

    boolean isDebugEnabled();

    String getDebugServer();
}
