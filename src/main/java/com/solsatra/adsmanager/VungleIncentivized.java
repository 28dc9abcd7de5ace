/*
 * Plays one loaded incentivized Vungle placement. Show builds an id string from the caller's
 * values and passes it to the SDK, then plays the ad. The SDK's start, end and error callbacks
 * become display, click, reward, close and error events, and game audio is paused and resumed
 * through the provider. Destroy returns the placement to the provider's incentivized pool.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class VungleIncentivized extends BaseIncentivizedObject
{
    public VungleIncentivized(Vungle obj, String sdkLocation)
    {
        super(obj);
        this.sdkLocation = sdkLocation;
        this.parent = obj;
    }

    @Override
    public void Show(final String placement, final String state, final String uuid, final String unused)
    {
        JavaUtils.PostAndLogException(AdsManager.parentView, new Runnable()
        {
            @Override
            public void run()
            {
                // Pipe-joined id; the fourth part is added only when unused is non-empty. Example:
                // state s1, placement shop, uuid u7 and an empty unused give s1|shop|u7; with
                // unused x it gives s1|shop|u7|x.
                String sid = state + "|" + placement + "|" + uuid + (unused.length() == 0 ? "" : ("|" + unused));
                JavaUtils.AdsManagerLogInfo("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/VungleIncentivized.java[27]", "Show", "sid = (" + sid + ")");
                // Set just before playAd so this play carries its own id; only the first
                // incentivized field is filled.
                com.vungle.warren.Vungle.setIncentivizedFields(sid, null, null, null, null);

                final AdConfig config = new AdConfig();
                com.vungle.warren.Vungle.playAd(sdkLocation, config, new PlayAdCallback()
                {
                    @Override
                    public void onAdStart(String id)
                    {
                        // Game audio is paused when the ad actually starts, not when Show is
                        // called.
                        parent.OnPauseGameAudio();
                        OnDisplay(sdkLocation);
                    }

                    @Override
                    public void onAdEnd(String id, boolean completed, boolean isCTAClicked)
                    {
                        // Order at the end is click if the call-to-action was tapped, then reward,
                        // then close, and audio resumes last. OnReward runs even when completed is
                        // false and passes that flag on.
                        if (isCTAClicked) OnClick(sdkLocation);
                        OnReward(uuid, completed, sdkLocation);
                        OnClose(sdkLocation);
                        parent.OnResumeGameAudio();
                    }

                    @Override
                    public void onError(String id, Throwable t)
                    {
                        // Same rule as the provider's load errors: 9991 unless the throwable is a
                        // VungleException.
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
                        JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/VungleIncentivized.java[64]", "ShowIncentivized.onError", "Failed to show interstitial sdkLocation = (" + sdkLocation + "), reason = (" + message + "), errorCode = (" + errCode + ")");
                        JavaUtils.LogException("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/VungleIncentivized.java[65]", "ShowIncentivized.onError", t);
                        OnShowError(errCode, sdkLocation);
                        // Audio also resumes on error, so a play that fails after onAdStart does
                        // not leave the game muted.
                        parent.OnResumeGameAudio();
                    }
                });
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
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
    public void Close()
    {

    }

    @Override
    public void Destroy()
    {
        // Hands the placement back so the provider can request it again.
        parent.incentivized.PushPlacement(sdkLocation);
    }

    private String sdkLocation;
    private Vungle parent;
}
