/*
 * Drives a Vungle provider with id 9, configured in setup with one rewarded and one interstitial
 * placement. Each test requests ads, takes the ad object ShadowBaseAdsProvider last recorded,
 * shows it, and compares the provider callbacks NativeEngine recorded in order. Setup idles the
 * main looper after Configure, so ConfigurationSucceeded heads every expected list. The second
 * test sets Vungle.nextLoadError to make single loads fail, and watches which requests produce an
 * event.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;
import com.vungle.warren.error.VungleException;

import java.util.Arrays;

import nativeengine.NativeEngine;
import nativeengine.ShadowBaseAdsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Vungle provider as the engine drives it, from the program's start, over the Vungle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VungleTest {
    private static final String PROVIDER = "BaseAdsProvider.NativeOn";
    private Vungle provider;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        NativeEngine.clear();
        provider = new Vungle(9L);
        // The closing true is the only flag passed, and the first test expects the SDK consent to
        // be OPTED_IN afterwards.
        provider.Configure("vungle-app", new String[]{"REWARDED-1"}, new String[]{"INTER-1"}, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialAndRewardedReachTheEngineInOrder() {
        provider.RequestInterstitial();
        BaseInterstitialObject interstitial = (BaseInterstitialObject) ShadowBaseAdsProvider.lastAd;
        interstitial.ShowInternal("menu", "");
        shadowOf(Looper.getMainLooper()).idle();
        provider.RequestIncentivized();
        BaseIncentivizedObject rewarded = (BaseIncentivizedObject) ShadowBaseAdsProvider.lastAd;
        rewarded.ShowInternal("shop", "c1", "u9", "");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(com.vungle.warren.Vungle.Consent.OPTED_IN, com.vungle.warren.Vungle.getConsentStatus());
        // The incentivized user id joins ShowInternal's c1, shop and u9 with bars.
        assertEquals("c1|shop|u9", com.vungle.warren.Vungle.getIncentivizedUserId());
        // Here ResumeGameAudio comes before InterstitialClosed, but after IncentivizedClosed for
        // the rewarded view.
        assertEquals(Arrays.asList(
                PROVIDER + "ConfigurationSucceeded[9]",
                PROVIDER + "InterstitialAvailable[9, VungleInterstitial]",
                PROVIDER + "PauseGameAudio[9]",
                PROVIDER + "InterstitialOnScreen[9, menu, INTER-1]",
                PROVIDER + "ResumeGameAudio[9]",
                PROVIDER + "InterstitialClosed[9, menu, INTER-1]",
                PROVIDER + "IncentivizedAvailable[9, VungleIncentivized]",
                PROVIDER + "PauseGameAudio[9]",
                PROVIDER + "IncentivizedOnScreen[9, shop, REWARDED-1]",
                PROVIDER + "IncentivizedReward[9, u9, true, shop, REWARDED-1]",
                PROVIDER + "IncentivizedClosed[9, shop, REWARDED-1]",
                PROVIDER + "ResumeGameAudio[9]"), NativeEngine.received());
    }

    /**
     * A placement goes back to its pool when its load fails or its ad is destroyed, and no load is made while
     * the pool is empty; a failure's code is the VungleException's, else 9991.
     */
    @Test
    public void placementPoolAndLoadErrors() {
        // The error is used up by the next load only: this request reports code 1, and INTER-1
        // goes back to the pool for the next one.
        com.vungle.warren.Vungle.nextLoadError = new VungleException(1);
        provider.RequestInterstitial();
        // Set again because the first failure consumed the error; the request after this one finds
        // no error and loads.
        com.vungle.warren.Vungle.nextLoadError = new RuntimeException("timeout");
        provider.RequestInterstitial();
        provider.RequestInterstitial();
        BaseInterstitialObject loaded = (BaseInterstitialObject) ShadowBaseAdsProvider.lastAd;
        // INTER-1 is the only interstitial placement and the loaded ad still holds it, so this
        // request adds no event.
        provider.RequestInterstitial();
        loaded.DestroyInternal();
        // Destroying the ad returned INTER-1, so this request loads and gives the second
        // InterstitialAvailable.
        provider.RequestInterstitial();

        assertEquals(Arrays.asList(
                PROVIDER + "ConfigurationSucceeded[9]",
                PROVIDER + "InterstitialLoadError[9, 1, INTER-1]",
                PROVIDER + "InterstitialLoadError[9, 9991, INTER-1]",
                PROVIDER + "InterstitialAvailable[9, VungleInterstitial]",
                PROVIDER + "InterstitialAvailable[9, VungleInterstitial]"), NativeEngine.received());
    }
}
