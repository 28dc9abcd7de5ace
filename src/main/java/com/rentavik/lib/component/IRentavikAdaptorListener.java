/*
 * Receives ad event callbacks, each tagged with the network name; the click, load, load-failure
 * and expand callbacks also state whether the ad is interstitial.
 */
package com.rentavik.lib.component;

public interface IRentavikAdaptorListener {

    public void adWasClicked(String networkName, boolean isInterstitial);

    public void didLoad(String networkName, boolean isInterstitial);

    public void failedToLoad(String networkName, boolean isInterstitial, String errorMessage);

    public void onCollapse(String networkName);

    public void onExpand(String networkName, boolean isInterstitial);

    public void onHide(String networkName);

    public void onShow(String networkName);
}
