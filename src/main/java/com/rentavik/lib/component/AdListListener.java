package com.rentavik.lib.component;

import java.util.List;

/**
 * This callback interface notifies the client about the received ads.
 */
public interface AdListListener {
    /**
     * Method notifies Client that the number of the ads received changed. 
     * @param adsCount - the number of ads
     */
    public void onCountChanged(int adsCount);
    
    /**
     * Method notifies Client that the ads was received. 
     * @param adsIds - list of ad identifiers.
     */
    public void onAdsLoaded(List<AdIdentifier> adsIds);

    /**
     * Method notifies Client that the refreshed ads was received.
     * @param adsIds - list of ad identifiers.
     */
    public void onAdsRefreshed(List<AdIdentifier> adsIds);
}
