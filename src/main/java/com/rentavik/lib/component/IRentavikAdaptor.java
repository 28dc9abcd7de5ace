package com.rentavik.lib.component;

import android.view.View;

import java.util.Map;

/**
 * Every network adaptor implements this. ComponentQueueElement gets one from the adaptor cache or
 * from a factory.
 */
public interface IRentavikAdaptor {
    void setAdaptorListener(IRentavikAdaptorListener adaptorListener);

    /**
     * Configures the adaptor.
     *
     * @param parameters from the server side
     */
    void configure(Map<String, ?> parameters);

    /**
     * Informs whether an action is supported by the adaptor.
     *
     * @param actionName name of the action which must be performed for current
     *                   adaptor implementation
     * @return <code>true</code> if this action is supported, otherwise
     * <code>false</code>
     */
    boolean isSupported(String actionName);

    void load();

    void onPause();

    void onResume();

    void onDestroy();

    void clear();

    /**
     * @return ad type
     */
    IRentavikAdaptor$RentavikAdType getAdType();

    void pause();

    void stop();

    /**
     * @return {@link View} instance with implementation for the banner
     * view
     */
    View getBannerView();

    /**
     * @return {@link View} instance which will be used as interstitial
     * view
     */
    View getInterstitialView();

    /**
     * @return name of the network
     */
    String getNetworkName();

    void prepareAd();

    void showPrecachedInterstitial();

    /**
     * Passes the result code of a finished transaction to the adaptor.
     * @param transactionCode the result of the transaction
     */
    void onTransactionFinished(IRentavikAdaptor$TransactionCode transactionCode);

}
