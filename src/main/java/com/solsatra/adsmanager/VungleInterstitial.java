/*
 * Plays one loaded Vungle interstitial placement. Show posts playAd through the parent view with
 * no ad config and turns the SDK callbacks into display, click, close and error events. Game audio
 * pauses on start and resumes on end or error. IsValid asks the SDK whether the placement can
 * still play, and Destroy returns it to the provider's interstitial pool.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class VungleInterstitial extends BaseInterstitialObject
{
    public VungleInterstitial(Vungle obj, String sdkLocation)
    {
        super(obj);
        parent = obj;
        this.sdkLocation = sdkLocation;
    }

    @Override
    public void Show(final String placement, String ssid)
    {
        JavaUtils.PostAndLogException(AdsManager.parentView, new Runnable() {
            @Override
            public void run()
            {
                com.vungle.warren.Vungle.playAd(sdkLocation, null, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String id)
                    {
                        parent.OnPauseGameAudio();
                        OnDisplay(sdkLocation);
                    }

                    @Override
                    public void onAdEnd(String id, boolean completed, boolean isCTAClicked)
                    {
                        // Unlike the incentivized path, audio resumes before the click and close
                        // events are raised, and no reward is reported.
                        parent.OnResumeGameAudio();
                        if (isCTAClicked) OnClick(sdkLocation);
                        OnClose(sdkLocation);
                    }

                    @Override
                    public void onError(String id, Throwable t)
                    {
                        // 9991 stays when the throwable is null or not a VungleException; for
                        // example, a VungleException with code 1 yields errCode 1.
                        int errCode = 9991;
                        String message = "";
                        if (t != null)
                        {
                            // Get the VungleException
                            if (t instanceof VungleException)
                            {
                                errCode = ((VungleException) t).getExceptionCode();
                            }
                            // Retrieve the default message
                            message = t.getMessage();
                        }
                        JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/VungleInterstitial.java[56]", "ShowInterstitial.onError", "Failed to show interstitial sdkLocation = (" + sdkLocation + "), reason = (" + message + "), errorCode = (" + errCode + ")");
                        JavaUtils.LogException("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/VungleInterstitial.java[57]", "ShowInterstitial.onError", t);
                        OnShowError(errCode, sdkLocation);
                        parent.OnResumeGameAudio();
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run()
            {
                // Fallback Runnable: reports the fixed code 8888 without touching the SDK or game
                // audio.
                OnShowError(8888, sdkLocation);
            }
        });
    }

    @Override
    public boolean IsValid()
    {
        return com.vungle.warren.Vungle.canPlayAd(sdkLocation);
    }

    @Override
    public void Close() {}

    @Override
    public void Destroy()
    {
        // Returns the placement to the provider's current interstitials pool so a later
        // RequestInterstitial can reuse it.
        parent.interstitials.PushPlacement(sdkLocation);
    }

    Vungle parent;
    String sdkLocation;
}
