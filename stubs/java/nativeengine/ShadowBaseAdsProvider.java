/*
 * Part of the native engine's stand-in (see NativeEngine): the provider objects' native callbacks. An ad object
 * the engine is handed is received as its class's simple name and held in lastAd, as the engine holds it to
 * show it.
 */
package nativeengine;

import com.solsatra.adsmanager.BaseAdsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BaseAdsProvider.class)
public class ShadowBaseAdsProvider {
    /**
     * The interstitial, incentivized and offer wall availability callbacks all write this one
     * field, so it holds only the object from whichever of them ran last; nothing in this class
     * clears it.
     */
    public static Object lastAd;

    @Implementation
    protected static void NativeOnConfigurationSucceeded(long hash) {
        NativeEngine.receive("BaseAdsProvider.NativeOnConfigurationSucceeded", hash);
    }

    @Implementation
    protected static void NativeOnConfigurationFailed(long hash) {
        NativeEngine.receive("BaseAdsProvider.NativeOnConfigurationFailed", hash);
    }

    @Implementation
    protected static void NativeOnPauseGameAudio(long hash) {
        NativeEngine.receive("BaseAdsProvider.NativeOnPauseGameAudio", hash);
    }

    @Implementation
    protected static void NativeOnResumeGameAudio(long hash) {
        NativeEngine.receive("BaseAdsProvider.NativeOnResumeGameAudio", hash);
    }

    @Implementation
    protected static void NativeOnInterstitialAvailable(long hash, Object ad) {
        lastAd = ad;
        // The recorded line carries the ad's simple class name rather than the object itself,
        // which can be reached only through lastAd.
        NativeEngine.receive("BaseAdsProvider.NativeOnInterstitialAvailable", hash, ad.getClass().getSimpleName());
    }

    @Implementation
    protected static void NativeOnInterstitialLoadError(long hash, int errorCode, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnInterstitialLoadError", hash, errorCode, sdkLocation);
    }

    @Implementation
    protected static void NativeOnInterstitialOnScreen(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnInterstitialOnScreen", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnInterstitialShowError(long hash, int errorCode, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnInterstitialShowError", hash, errorCode, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnInterstitialClicked(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnInterstitialClicked", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnInterstitialClosed(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnInterstitialClosed", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnIncentivizedAvailable(long hash, Object ad) {
        lastAd = ad;
        NativeEngine.receive("BaseAdsProvider.NativeOnIncentivizedAvailable", hash, ad.getClass().getSimpleName());
    }

    @Implementation
    protected static void NativeOnIncentivizedLoadError(long hash, int errorCode, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnIncentivizedLoadError", hash, errorCode, sdkLocation);
    }

    @Implementation
    protected static void NativeOnIncentivizedOnScreen(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnIncentivizedOnScreen", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnIncentivizedShowError(long hash, int errorCode, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnIncentivizedShowError", hash, errorCode, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnIncentivizedClicked(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnIncentivizedClicked", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnIncentivizedReward(long hash, String uuid, boolean rewarded, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnIncentivizedReward", hash, uuid, rewarded, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnIncentivizedClosed(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnIncentivizedClosed", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnNativeOnScreen(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnNativeOnScreen", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnNativeShowError(long hash, int errorCode, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnNativeShowError", hash, errorCode, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnNativeClicked(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnNativeClicked", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnNativeClosed(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnNativeClosed", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnOfferWallAvailable(long hash, Object offerWall) {
        lastAd = offerWall;
        NativeEngine.receive("BaseAdsProvider.NativeOnOfferWallAvailable", hash, offerWall.getClass().getSimpleName());
    }

    @Implementation
    protected static void NativeOnOfferWallOnScreen(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnOfferWallOnScreen", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnOfferWallShowError(long hash, int errorCode, String adsLocation, String message) {
        NativeEngine.receive("BaseAdsProvider.NativeOnOfferWallShowError", hash, errorCode, adsLocation, message);
    }

    @Implementation
    protected static void NativeOnOfferWallClicked(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnOfferWallClicked", hash, adsLocation, sdkLocation);
    }

    @Implementation
    protected static void NativeOnOfferWallClosed(long hash, String adsLocation, String sdkLocation) {
        NativeEngine.receive("BaseAdsProvider.NativeOnOfferWallClosed", hash, adsLocation, sdkLocation);
    }
}
