/*
 * Configure checks the app ID and builds one placement pool for interstitial ads and one for
 * incentivized ads. It then posts SDK initialization with the user's consent and reports success
 * or failure through the base provider callbacks. Each request takes a placement from its pool and
 * asks the SDK to load it. A successful load wraps the placement in a VungleInterstitial or
 * VungleIncentivized for the base class; a failed load is reported and its placement is pushed
 * back. Configure must run before any request, since it creates both pools and sets localThis.
 */
package com.solsatra.adsmanager;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

public class Vungle extends BaseAdsProvider
{
    public Vungle(long remoteAddress)
    {
        super(remoteAddress);
    }

    public void Configure(String appID, String[] incentivizedPlacements, String[] interstitialPlacements,
            final boolean consent)
    {
        // A null or empty appID fails configuration at once and leaves the pools and localThis
        // unset.
        if (appID == null || appID.length() == 0)
        {
            JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/Vungle.java[22]", "Configure", "Invalid appID");
            OnConfigurationFailed();
            return;
        }
        // Each call replaces both pools, so ad objects created earlier push their placements into
        // the new pools when destroyed, because they read the field at Destroy time.
        incentivized = new JavaUtils.PlacementState(incentivizedPlacements);
        interstitials = new JavaUtils.PlacementState(interstitialPlacements);

        localThis = this;

        JavaUtils.AdsManagerLogInfo("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/Vungle.java[31]", "Configure", "Vungle SDK version = (6.4.11)");

        JavaUtils.PostAndLogException(AdsManager.parentView, new Runnable()
        {
            @Override
            public void run()
            {
                // Checked inside the posted task because the activity supplies the application
                // context that init needs.
                if (AdsManager.activity != null)
                {
                    // Consent goes to the SDK before init with a fixed consent message version:
                    // true maps to OPTED_IN, false to OPTED_OUT.
                    if(consent) com.vungle.warren.Vungle.updateConsentStatus(com.vungle.warren.Vungle.Consent.OPTED_IN, "1.0.0");
                    else com.vungle.warren.Vungle.updateConsentStatus(com.vungle.warren.Vungle.Consent.OPTED_OUT, "1.0.0");

                    JavaUtils.AdsManagerLogInfo("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/Vungle.java[46]", "Configure", "User consent set= (" + consent + ")");

                    com.vungle.warren.Vungle.init(appID, AdsManager.activity.getApplicationContext(), new InitCallback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            // Configuration counts as succeeded only when the SDK init callback
                            // says so, not when the post runs.
                            OnConfigurationSucceeded();
                            JavaUtils.AdsManagerLogInfo("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/Vungle.java[52]", "Configure", "OnConfigurationSucceeded");
                        }

                        @Override
                        public void onError(Throwable t)
                        {
                            JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/Vungle.java[62]", "Configure", "Failed to initialize Vungle reason = (" + (t != null ? t.getMessage() : "") + ")");
                            OnConfigurationFailed();
                        }

                        // Auto-cached ads are ignored; availability is reported only from the
                        // explicit loadAd calls below.
                        @Override
                        public void onAutoCacheAdAvailable(String placementReferenceId) { }
                    });
                }
                else
                {
                    OnConfigurationFailed();
                    JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/Vungle.java[73]", "Configure", "Failed to initialize Vungle reason = (AdsManager.activity == null)");
                }
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                // Fallback Runnable: configuration fails without touching the SDK.
                OnConfigurationFailed();
                JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/Vungle.java[80]", "Configure", "Failed to initialize Vungle reason = (AdsManager.parentView == null)");
            }
        });
    }

    @Override
    public void RequestInterstitial()
    {
        // An empty string means the pool has no placement to hand out, so the request ends without
        // any availability or error callback.
        final String placement = interstitials.PopValidPlacement();
        if (placement.isEmpty()) return;

        com.vungle.warren.Vungle.loadAd(placement, new LoadAdCallback(){
            @Override
            public void onAdLoad(String id) {
                // A new ad object is built for each successful load and bound to this placement;
                // its Destroy returns the placement to the pool.
                VungleInterstitial temp = new VungleInterstitial(localThis, placement);
                OnInterstitialAvailable(temp);
            }

            @Override
            public void onError(String id, Throwable t){
                // 9991 is kept when the throwable is null or not a VungleException; otherwise the
                // SDK's exception code is used. For example, a plain RuntimeException with message
                // timeout gives errCode 9991 and reason timeout.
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

                JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/Vungle.java[113]", "RequestInterstitial", "Failed to load interstitial sdkLocation = (" + placement + "), reason = (" + message + "), errorCode = (" + errCode + ")");
                OnInterstitialLoadError(errCode, placement);
                // The failed placement goes back into the pool after the error is reported, so a
                // later RequestInterstitial can retry it.
                interstitials.PushPlacement(placement);
            }
        });
    }

    @Override
    public void RequestIncentivized()
    {
        // Same flow as RequestInterstitial, but on the incentivized pool and producing
        // VungleIncentivized objects.
        final String placement = incentivized.PopValidPlacement();
        if (placement.isEmpty()) return;

        com.vungle.warren.Vungle.loadAd(placement, new LoadAdCallback(){
            @Override
            public void onAdLoad(String id) {
                VungleIncentivized temp = new VungleIncentivized(localThis, placement);
                OnIncentivizedAvailable(temp);
            }

            @Override
            public void onError(String id, Throwable t)
            {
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

                JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_630_android/lib/AdsManager/src/Modules/Vungle/android/Vungle.java[147]", "RequestIncentivized", "Failed to load incentivized sdkLocation = (" + placement + "), reason = (" + message + "), errorCode = " + errCode + ")");
                OnIncentivizedLoadError(errCode, placement);
                incentivized.PushPlacement(placement);
            }
        });
    }

    // pools of placements still available per ad type
    public JavaUtils.PlacementState incentivized;
    public JavaUtils.PlacementState interstitials;

    /**
     * Holds this provider for the anonymous load callbacks, which pass it to new ad objects; it is
     * set only in Configure.
     */
    private Vungle localThis;
}
