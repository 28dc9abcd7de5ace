/*
 * Deprecated listener extending AdListenerBase with separate callbacks for readiness, display,
 * clicks, closing, received data, load failures, ad count and provider changes.
 */
package com.ironsource;

import org.json.JSONObject;

@Deprecated
public interface LegacyAdListener extends AdListenerBase
{
    void onAdEvent(AdEvent adEvent);

    void onAdReady();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onDataReceived(String adType, JSONObject adData);

    void onAdLoadFailed(String errorMessage);

    void onAdCountChanged(int adCount);

    void onProviderChanged(String providerName);
}
