package com.rentavik.lib.ui;

/**
 * RentavikAd listener that will get notifications from creative as callback calls.
 */
public interface RentavikAdListener extends ViewEventListener {

    /**
     * Signals that there was a failure displaying the ad.
     */
    void onFailedToDisplay();

    /**
     * Delegate method called upon failure.
     *
     * @param cause The short reason string describing the cause of failure to load.
     */
    void onFailedToLoad(String cause);

    /**
     * The ad finished loading.
     *
     * @param nwName - network name
     * @param precache - boolean flag passed along with the load event
     */
    void onDidLoad(String nwName, boolean precache);

    /**
     * A request was throttled.
     *
     * @param throttleSeconds
     *            the throttle time in seconds
     */
    void onRequestThrottled(int throttleSeconds);

    /** A request to the server was finished. */
    void onRequestFinished();

    /**
     * An ad network was clicked on.
     *
     * @param nwName - network name
     */
    void onAdNetworkClicked(String nwName);

    /*
     * A request to server was started.
     */
    void onRequestStarted();

    /**
     * Called when an ad network is just about to try to load.
     *
     * @param nwName The network name.
     */
    void onAttemptingToLoad(String nwName);

    /**
     * An ad is now precached and will be delivered on the next requested.
     *
     * @param nwName - network name
     */
    void onPrecacheAd(String nwName);

    /**
     * Occurs as soon as the fullscreen view is dismissed (for a fullscreen ad).
     *
     * @param nwName - network name
     */
    void onAdNetworkDismissed(String nwName);

    /**
     * Occurs as soon as the fullscreen view is presented (for a fullscreen ad).
     *
     * @param nwName - network name
     */
    void onAdNetworkPresented(String nwName);
}
