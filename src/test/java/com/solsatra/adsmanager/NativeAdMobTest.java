/*
 * Drives NativeAdMob the way the engine does. Setup queues a native content ad on AdLoader, loads
 * it for unit native-unit and placement home, and shows it at a size and position. It then idles
 * the main looper. The tests read the views NativeAdMob and JavaUtils keep in static fields, and
 * the ordered calls NativeEngine recorded. Each test depends on setup's order: the ad must be
 * queued before LoadNative, and the looper idled after ShowNative.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import nativeengine.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An AdMob native content ad loaded, shown in the parent view and hidden, as the engine asks. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdMobTest {
    private static final String EVENT = "AdMob.AdMobNotifyEvent";
    private NativeContentAd ad;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Empties the engine's record, so each expected list starts with the calls made by this
        // setup.
        NativeEngine.clear();
        ad = new NativeContentAd("Pony Town", "Build your town", "Install", "Studio",
                new NativeAd.Image(new ColorDrawable(Color.BLUE)),
                Collections.singletonList(new NativeAd.Image(new ColorDrawable(Color.RED))));
        // LoadNative takes this object as its loaded ad; the first test checks that it got the
        // unit id and was later destroyed.
        AdLoader.nextAd = ad;
        NativeAdMob.LoadNative("native-unit", "home");
        NativeAdMob.ShowNative(300, 250, 10, 20, "native_content_ad");
        // Idling the main looper runs any work that the load and the show posted to it, before the
        // tests look at the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedShownInTheParentViewAndHidden() {
        View shown = NativeAdMob.contentAdLayout;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shown.getLayoutParams();
        assertEquals("native-unit", ad.getAdUnitId());
        assertSame(AdsManager.parentView, shown.getParent());
        // ShowNative's four numbers become width, height, left margin and top margin in that
        // order: 300 by 250, placed at 10, 20.
        assertEquals(Arrays.asList(300, 250, 10, 20),
                Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
        assertEquals("Pony Town", JavaUtils.headlineView.getText().toString());
        assertEquals("Install", JavaUtils.callToActionView.getText().toString());

        NativeAdMob.HideNative();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(NativeAdMob.contentAdLayout);
        assertNull(shown.getParent());
        assertTrue(ad.isDestroyed());
        // Both events already come from setup's load and show, as the second test's list also
        // begins with them; HideNative called directly adds none.
        assertEquals(Arrays.asList(EVENT + "[2, 0, 0, home]", EVENT + "[2, 1, 0, home]"), NativeEngine.received());
    }

    /**
     * The close button hides the ad and tells the engine; shows are ignored until the next load, whose failure
     * reaches the engine with its code; a click on the ad does too.
     */
    @Test
    public void closeButtonClicksAndFailedLoads() {
        // The ad view is clicked before the close button, so its event, 3 in the second field,
        // comes before the close's 4.
        JavaUtils.nativeAdView.performClick();
        JavaUtils.closeButton.performClick();
        NativeAdMob.ShowNative(300, 250, 0, 0, "native_content_ad");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NativeAdMob.contentAdLayout);

        // This load's event is the only one with placement shop and a nonzero third field, 3;
        // every event before it has 0 there.
        NativeAdMob.LoadNative("native-unit", "shop");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(EVENT + "[2, 0, 0, home]", EVENT + "[2, 1, 0, home]",
                EVENT + "[2, 3, 0, home]", EVENT + "[2, 4, 0, home]", EVENT + "[2, 2, 3, shop]"),
                NativeEngine.received());
    }
}
