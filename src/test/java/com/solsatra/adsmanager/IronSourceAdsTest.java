/*
 * These tests call IronSourceAds the way the engine does, over the IronSource class. Before each
 * test the main activity is built, the engine's record is cleared, and Configure is called with an
 * app key, zones and "c1". Each test loads and shows ads and flips static availability flags or
 * queued errors on IronSource. It idles the main looper so posted callbacks run, then compares the
 * full, ordered list of NativeEngine.received entries. The banner checks search the activity's
 * layout for an IronSourceBannerLayout. The offer-wall test goes through the IronSource provider
 * class and reads the ad it created from ShadowBaseAdsProvider.lastAd.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.Arrays;

import nativeengine.NativeEngine;
import nativeengine.ShadowBaseAdsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** IronSourceAds as the engine calls it, from the program's start, over the IronSource stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdsTest {
    private static final String EVENT = "IronSourceAds.IronSourceNotifyEvent";
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeEngine.clear();
        IronSourceAds.Configure("app-key", "zones", "c1");
    }

    @Test
    public void interstitialRewardedAndBannerReachTheEngineInOrder() {
        // Configure passed its app key on to IronSource.
        assertEquals("app-key", IronSource.getAppKey());

        IronSourceAds.LoadInterstitial("DefaultInterstitial", "menu");
        IronSourceAds.ShowInterstitial("DefaultInterstitial", "menu");
        shadowOf(Looper.getMainLooper()).idle();
        // The rewarded video must be available, or the show below would fail.
        IronSource.setRewardedVideoAvailable(true);
        IronSourceAds.ShowIncentivized("DefaultRewarded", "shop", "u9");
        shadowOf(Looper.getMainLooper()).idle();

        // The dynamic user id joins the configured "c1", the location and the user with "|".
        assertEquals("c1|shop|u9", IronSource.getDynamicUserId());
        assertEquals(Arrays.asList(
                EVENT + "[1, DefaultInterstitial, 0, 0, 0,  , menu]",
                EVENT + "[1, DefaultInterstitial, 1, 0, 0,  , menu]",
                EVENT + "[1, DefaultInterstitial, 4, 0, 0,  , menu]",
                EVENT + "[3, DefaultRewarded, 1, 0, 0,  , shop]",
                EVENT + "[3, DefaultRewarded, 6, 0, 0, , shop]",
                EVENT + "[3, DefaultRewarded, 4, 0, 0,  , shop]"), NativeEngine.received());

        // The first child of the content frame is the game's layout, and the ads manager uses that
        // same view as its parent.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(layout, AdsManager.parentView);
        IronSourceAds.LoadBanner("DefaultBanner", "home");
        IronSourceAds.ShowBanner("DefaultBanner", "home", 0, 0, 0);
        // shown again without a new load: the banner stays as it is
        IronSourceAds.ShowBanner("DefaultBanner", "home", 0, 0, 0);
        IronSourceBannerLayout banner = findBanner(layout);
        assertTrue(banner != null && banner.isShown());
        assertEquals("DefaultBanner", banner.getPlacementName());

        IronSourceAds.HideBanner();
        assertEquals(null, findBanner(layout));
        // Hiding removes the banner from the layout and also destroys it.
        assertTrue(banner.isDestroyed());
        // the hidden banner is gone for good: nothing shows until the next load
        IronSourceAds.ShowBanner("DefaultBanner", "home", 0, 0, 0);
        assertEquals(null, findBanner(layout));
    }

    /** Load and show failures carry the SDK's code; a show that cannot start reports the requested locations. */
    @Test
    public void failuresReachTheEngine() {
        // The queued load error makes the interstitial load fail, and its code 1158 is carried in
        // the event.
        IronSource.nextLoadError = new IronSourceError(1158, "no fill");
        IronSourceAds.LoadInterstitial("Inter", "menu");
        // The queued show error is reported first as an internal error with code 520, then as a
        // failed rewarded event.
        IronSource.nextShowError = new IronSourceError(520, "show failed");
        IronSource.setRewardedVideoAvailable(true);
        IronSourceAds.ShowIncentivized("Rewarded", "shop", "u1");
        shadowOf(Looper.getMainLooper()).idle();

        IronSource.setRewardedVideoAvailable(true);
        // A capped placement reads as unavailable even while rewarded video is available. Showing
        // it reports an internal error with code 11111, then a failed event.
        IronSource.cap("Capped");
        assertFalse(IronSourceAds.CheckIncentivizedAdAvailable("Capped"));
        IronSourceAds.ShowIncentivized("Capped", "home", "u2");

        assertEquals(Arrays.asList(
                EVENT + "[1, Inter, 2, 1158, 0, , menu]",
                "IronSourceAds.ReportInternalError[3, 520]",
                EVENT + "[3, Rewarded, 2, 0, 0, , shop]",
                "IronSourceAds.ReportInternalError[3, 11111]",
                EVENT + "[3, Capped, 2, 0, 0, , home]"), NativeEngine.received());
    }

    /** A rewarded video closed before the SDK grants the reward sends no reward. */
    @Test
    public void closedBeforeTheRewardSendsNoReward() {
        // The listener is driven directly, opened then closed, with no reward callback in between.
        IncentivizedIronSource listener = new IncentivizedIronSource();
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdClosed();
        assertEquals(2, NativeEngine.received().size());
        // Only the open and close entries are recorded; the ", 6, 0, 0," entry that came between
        // them in the first test is absent.
        assertFalse(NativeEngine.received().toString().contains(", 6, 0, 0,"));
    }

    /** The offer wall through the IronSource provider: shown and closed, then failing when it has no offers. */
    @Test
    public void offerWallReachesTheEngine() {
        // Every message from this provider carries its id 4.
        com.solsatra.adsmanager.IronSource provider = new com.solsatra.adsmanager.IronSource(4L);
        provider.Configure("app-key", "c1");
        provider.RequestOfferWall("DefaultOfferWall");
        // The offer wall created by the request is read back from ShadowBaseAdsProvider.lastAd.
        IronSourceOfferWall offerWall = (IronSourceOfferWall) ShadowBaseAdsProvider.lastAd;
        IronSource.offerwallAvailable = true;
        offerWall.ShowInternal("shop", "");
        shadowOf(Looper.getMainLooper()).idle();
        // With no offers, the second show fails with code 509.
        IronSource.offerwallAvailable = false;
        offerWall.ShowInternal("shop", "");
        shadowOf(Looper.getMainLooper()).idle();

        String provided = "BaseAdsProvider.NativeOn";
        // Both shows pause the game audio before and resume it after, whether the show succeeded
        // or failed.
        assertEquals(Arrays.asList(
                provided + "ConfigurationSucceeded[4]",
                provided + "OfferWallAvailable[4, IronSourceOfferWall]",
                provided + "PauseGameAudio[4]",
                provided + "OfferWallOnScreen[4, shop, DefaultOfferWall]",
                provided + "OfferWallClosed[4, shop, DefaultOfferWall]",
                provided + "ResumeGameAudio[4]",
                provided + "PauseGameAudio[4]",
                provided + "OfferWallShowError[4, 509, shop, No offers to show]",
                provided + "ResumeGameAudio[4]"), NativeEngine.received());
    }

    /**
     * A depth-first search that returns the first IronSourceBannerLayout among the group's
     * descendants, or null when there is none. On a match inside a nested group, that group is
     * searched again to return the banner.
     */
    private static IronSourceBannerLayout findBanner(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof IronSourceBannerLayout) {
                return (IronSourceBannerLayout) child;
            }
            if (child instanceof ViewGroup && findBanner((ViewGroup) child) != null) {
                return findBanner((ViewGroup) child);
            }
        }
        return null;
    }
}
