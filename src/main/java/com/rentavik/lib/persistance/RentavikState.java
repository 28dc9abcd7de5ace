package com.rentavik.lib.persistance;

import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.service.ConfigRecipient;

/**
 * Interface for state keeper. This objects stores all the state of current Rentavik view.
 */
public interface RentavikState extends ConfigRecipient {

    /**
     * Gets current publisher id.
     * @return current publisher id.
     */
    String getPublisherId();
    
    /**
     * Sets new number of refresh interval.
     * @param interval new refresh interval.
     */
    void setRefreshInterval(final int interval);   

  
    /**
     * Sets new response for the view.
     * @param bean new response
     */
    void setResponse(final ResponseBean bean);
    
    /**
     * Sets publisher Id of the view.
     * @param pubId new Publisher Id
     */
    void setPublisherId(final String pubId);
    
    /**
     * Set on/off pause mode.
     * @param value if true it means that rentavik banner is paused
     */
    void setPaused(final boolean value);
    
    /**
     * Gets current zone id.
     * @return current zone id
     */
    String getZoneId();

    /**
     * Sets SS refresh interval.
     * @param interval new ss refresh interval
     */
    void setSsRefreshInterval(final int interval);
    
    /**
     * Sets zone Id of the view.
     * @param zId new zone Id
     */
    void setZoneId(final String zId);
    
    /**
     * Gets current refresh interval.
     * @return current refresh interval
     */
    int getRefreshInterval();
    
    /**
     * Determines if current rentavik view is paused or not.
     * @return true if view is paused
     */
    boolean isPaused();

    /**
     * Actually loads the state of rentavik banner from storage.
     */
    void load();

    /**
     * Saves an object to file if it was modified.
     */
    void saveIfDirty();

    /**
     * Erase all fields.
     */
    void clear();

    /**
     * Get bean with response from server.
     * @return bean with response from server.
     */
    ResponseBean getResponse();

    /**
     * Gets ss refresh interval.
     * @return ss refresh interval
     */
    int getSsRefreshInterval();
}
