/*
 * Checks two routes into Unity Ads. The first is the static UnityAdsManager, whose calls reach the
 * engine as UnityAdsNotifyEvent records; their first number is 1 for interstitial shows and 3 for
 * rewarded ones. The second is a UnityAds provider object, whose calls reach the engine as
 * BaseAdsProvider callbacks tagged with the provider's id. Each test fills a placement on
 * com.unity3d.ads.UnityAds before showing it, and may set how the next view finishes. It then
 * compares the whole ordered list NativeEngine recorded, together with the values committed to
 * MetaData.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solsatra.adsmanager.Incentivized.BaseIncentivizedObject;
import com.solsatra.adsmanager.Interstitial.BaseInterstitialObject;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;
import com.unity3d.ads.metadata.MetaData;

import java.util.Arrays;

import nativeengine.NativeEngine;
import nativeengine.ShadowBaseAdsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Unity Ads, through UnityAdsManager and through the UnityAds provider, over the Unity Ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {
    private static final String EVENT = "UnityAdsManager.UnityAdsNotifyEvent";
    private static final String PROVIDER = "BaseAdsProvider.NativeOn";

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Clearing per test keeps the first event of each expected list tied to that test's
        // Configure.
        NativeEngine.clear();
    }

    @Test
    public void interstitialAndRewardedReachTheEngineInOrder() {
        UnityAdsManager.Configure("1234", "c1", false, true, true);
        com.unity3d.ads.UnityAds.fill("video");
        UnityAdsManager.ShowInterstitial("video", "menu");
        com.unity3d.ads.UnityAds.fill("rewardedVideo");
        UnityAdsManager.ShowIncentivized("rewardedVideo", "shop", "u9");

        assertEquals(true, MetaData.committed("gdpr.consent"));
        // The server id joins Configure's c1, the location shop and the user u9 with bars:
        // c1|shop|u9.
        assertEquals("c1|shop|u9", MetaData.committed("player.server_id"));
        // Both shows step through the second-field values 5, 0, 1 and then 4, with 6 added before
        // the 4 for the rewarded view; the fifth field stays empty throughout.
        assertEquals(Arrays.asList(
                EVENT + "[1, 5, 0, 0, , menu]", EVENT + "[1, 0, 0, 0, , menu]",
                EVENT + "[1, 1, 0, 0, , menu]", EVENT + "[1, 4, 0, 0, , menu]",
                EVENT + "[3, 5, 0, 0, , shop]", EVENT + "[3, 0, 0, 0, , shop]",
                EVENT + "[3, 1, 0, 0, , shop]", EVENT + "[3, 6, 0, 0, , shop]",
                EVENT + "[3, 4, 0, 0, , shop]"), NativeEngine.received());

        // Clearing again lets the provider route be checked on its own, beginning with its
        // ConfigurationSucceeded.
        NativeEngine.clear();
        // 7 is the id carried by every provider callback below.
        UnityAds provider = new UnityAds(7L);
        // The first array lists rewarded placements and the second lists interstitial ones, as the
        // placement names in the later callbacks show.
        provider.Configure("1234", new String[]{"rewardedVideo"}, new String[]{"video"}, false, false, true);
        com.unity3d.ads.UnityAds.fill("video");
        // After the fill of video, ShadowBaseAdsProvider.lastAd holds the interstitial object the
        // provider made available, and the test shows it directly.
        BaseInterstitialObject interstitial = (BaseInterstitialObject) ShadowBaseAdsProvider.lastAd;
        interstitial.ShowInternal("menu", "");
        // The show's callbacks are only in the list once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        com.unity3d.ads.UnityAds.fill("rewardedVideo");
        BaseIncentivizedObject rewarded = (BaseIncentivizedObject) ShadowBaseAdsProvider.lastAd;
        rewarded.ShowInternal("shop", "c1", "u9", "");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("c1|shop|u9", MetaData.committed("player.server_id"));
        // For the interstitial, Closed comes before ResumeGameAudio. For the rewarded view, the
        // reward carries u9 and true, and it comes between OnScreen and Closed.
        assertEquals(Arrays.asList(
                PROVIDER + "ConfigurationSucceeded[7]",
                PROVIDER + "InterstitialAvailable[7, UnityAdsInterstitial]",
                PROVIDER + "PauseGameAudio[7]",
                PROVIDER + "InterstitialOnScreen[7, menu, video]",
                PROVIDER + "InterstitialClosed[7, menu, video]",
                PROVIDER + "ResumeGameAudio[7]",
                PROVIDER + "IncentivizedAvailable[7, UnityAdsIncentivized]",
                PROVIDER + "PauseGameAudio[7]",
                PROVIDER + "IncentivizedOnScreen[7, shop, rewardedVideo]",
                PROVIDER + "IncentivizedReward[7, u9, true, shop, rewardedVideo]",
                PROVIDER + "IncentivizedClosed[7, shop, rewardedVideo]",
                PROVIDER + "ResumeGameAudio[7]"), NativeEngine.received());
    }

    /**
     * A skipped rewarded view rewards with code 1, an error finish reports -3, a show with no ad reports 11111,
     * and a placement shared by both types keeps the type it was last shown as.
     */
    @Test
    public void unfinishedViewsAndSharedPlacements() {
        UnityAdsManager.Configure("1234", "c1", false, false, false);
        com.unity3d.ads.UnityAds.fill("video");
        // The finish state applies to the next view, so it is set before the show that should end
        // that way.
        com.unity3d.ads.UnityAds.nextFinishState = com.unity3d.ads.UnityAds.FinishState.SKIPPED;
        UnityAdsManager.ShowIncentivized("video", "shop", "u1");
        // This second show of video has no new fill, so it gives only a 5 event, an internal error
        // for type 3 and a 2 event.
        UnityAdsManager.ShowIncentivized("video", "shop", "u2");
        com.unity3d.ads.UnityAds.fill("video");
        com.unity3d.ads.UnityAds.nextFinishState = com.unity3d.ads.UnityAds.FinishState.ERROR;
        // video was last shown as rewarded, so this interstitial's first two events carry 1 and
        // menu, while its later 1 and 2 events carry 3 and shop.
        UnityAdsManager.ShowInterstitial("video", "menu");

        assertEquals(Arrays.asList(
                EVENT + "[3, 5, 0, 0, , shop]", EVENT + "[3, 0, 0, 0, , shop]",
                EVENT + "[3, 1, 0, 0, , shop]", EVENT + "[3, 6, 1, 0, , shop]",
                EVENT + "[3, 4, 0, 0, , shop]",
                EVENT + "[3, 5, 0, 0, , shop]", "UnityAdsManager.ReportInternalError[3, 11111]",
                EVENT + "[3, 2, 0, 0, , shop]",
                EVENT + "[1, 5, 0, 0, , menu]", EVENT + "[1, 0, 0, 0, , menu]",
                EVENT + "[3, 1, 0, 0, , shop]", EVENT + "[3, 2, -3, 0, , shop]"), NativeEngine.received());
    }
}
