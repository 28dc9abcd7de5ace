/*
 * Wraps one Unity Ads placement as an interstitial. Show records the object on the UnityAds
 * provider as the on-screen interstitial, then posts the SDK show call through the parent view.
 * IsValid asks the SDK whether the placement is ready.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;

public class UnityAdsInterstitial extends BaseInterstitialObject
{
    public UnityAdsInterstitial(UnityAds obj, String sdkLocation)
    {
        super(obj);
        this.sdkLocation = sdkLocation;
        this.parent = obj;
    }

    @Override
    public void Show(final String placement, String state)
    {
        // Set before posting, so the provider already holds this object when the SDK call runs;
        // placement and state are not used.
        parent.onScreenInterstitial = this;
        JavaUtils.PostAndLogException(AdsManager.parentView, new Runnable() {
            @Override
            public void run()
            {
                com.unity3d.ads.UnityAds.show(AdsManager.activity, sdkLocation);
            }
        }, new Runnable() {
            @Override
            public void run()
            {
                // Fallback Runnable: reports the fixed code 8888 with the SDK placement instead of
                // showing.
                UnityAdsInterstitial.this.OnShowError(8888, sdkLocation);
            }
        });
    }

    @Override
    public boolean IsValid()
    {
        return (com.unity3d.ads.UnityAds.isReady(sdkLocation));
    }

    @Override
    public void Close() { }

    @Override
    public void Destroy() { }

    public String sdkLocation;
    private UnityAds parent;
}
