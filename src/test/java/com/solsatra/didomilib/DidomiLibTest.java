/*
 * Tests the DidomiLib facade over the Didomi SDK. start() sets up MainActivity, clears
 * NativeEngine's record, gives the activity to SetActivity and calls Initialize. It then polls
 * IsReady every 10 ms for up to 3000 tries, idles the main looper and calls ResetData. awaitEvent
 * polls NativeEngine's record the same way for a named event. The tests cover readiness, agree and
 * disagree with the IABTCF preference strings, a restart reading stored consent, and vendor counts
 * and texts.
 */
package com.solsatra.didomilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;

import nativeengine.NativeEngine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The consent SDK reached as the engine reaches it, from the launcher: SetActivity, Initialize on
 * the bundled configuration (3 IAB vendors of the bundled vendor list, 2 other vendors, purposes 1-4 and
 * "analytics"), then the getters and setters; events arrive at the engine's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DidomiLibTest {
    private static final String API_KEY = "0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21";

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeEngine.clear();
        // SetActivity must accept the activity before Initialize runs.
        assertTrue(DidomiLib.SetActivity(activity));
        DidomiLib.Initialize(API_KEY, "notice-id");
        // Initialize returns before the SDK is ready; this waits at most 30 s and does not fail by
        // itself, leaving that to the assertions.
        for (int i = 0; i < 3000 && !DidomiLib.IsReady(); i++) {
            Thread.sleep(10);
        }
        // Runs main-looper callbacks the SDK queued while starting.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops any consent an earlier run of the SDK left, so each test starts with none given.
        DidomiLib.ResetData();
    }

    private static void awaitEvent(String event) throws InterruptedException {
        // Idles the main looper on every turn, since the SDK may post its events there; after 3000
        // tries the final assert fails.
        for (int i = 0; i < 3000 && !NativeEngine.received().contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(NativeEngine.received().contains(event));
    }

    @Test
    public void c1_c4_readyFromTheBundledConfig() {
        assertTrue(DidomiLib.IsReady());
        assertTrue(NativeEngine.received().contains("DidomiLibEventListener.NativeOnReady[]"));
        assertTrue(DidomiLib.IsConsentRequired());
        // Before any choice the status is partial and consent should be collected.
        assertTrue(DidomiLib.IsUserConsentStatusPartial());
        assertTrue(DidomiLib.ShouldConsentBeCollected());
    }

    @Test
    public void c2_c4_agreeDisagreeAndReset() throws Exception {
        // Cleared so awaitEvent finds the change event caused by this action only.
        NativeEngine.clear();
        assertTrue(DidomiLib.SetUserAgreeToAll());
        awaitEvent("DidomiLibEventListener.NativeOnConsentChanged[]");
        // Agreeing to all sets vendors "2" and "google", but vendor "4" stays false.
        assertTrue(DidomiLib.GetConsentStatus("2"));
        assertTrue(DidomiLib.GetConsentStatus("google"));
        assertFalse(DidomiLib.GetConsentStatus("4"));
        assertTrue(DidomiLib.GetConsentStatusForPurpose("3"));
        assertTrue(DidomiLib.GetConsentStatusForPurpose("analytics"));
        assertFalse(DidomiLib.GetConsentStatusForPurpose("unknown"));
        assertFalse(DidomiLib.GetIABConsentString().isEmpty());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // One character per purpose: purposes 1 to 3 carry consent, and purpose 4 is carried by
        // legitimate interest in the next string.
        assertEquals("111000000000000000000000", preferences.getString("IABTCF_PurposeConsents", ""));
        assertEquals("000100000000000000000000", preferences.getString("IABTCF_PurposeLegitimateInterests", ""));
        // Vendor ids 1 to 3 are set and 4 is unset, matching GetConsentStatus("4") above.
        assertEquals("1110", preferences.getString("IABTCF_VendorConsents", ""));
        assertEquals(1, preferences.getInt("IABTCF_gdprApplies", -1));
        assertFalse(DidomiLib.ShouldConsentBeCollected());
        // Agreeing again changes nothing, so it answers false.
        assertFalse(DidomiLib.SetUserAgreeToAll());

        assertTrue(DidomiLib.SetUserDisagreeToAll());
        assertFalse(DidomiLib.GetConsentStatus("2"));
        assertFalse(DidomiLib.GetConsentStatusForPurpose("analytics"));
        assertFalse(DidomiLib.IsUserConsentStatusPartial());
        // After disagreeing, every vendor character is 0.
        assertEquals("0000", preferences.getString("IABTCF_VendorConsents", ""));

        DidomiLib.ResetData();
        assertFalse(DidomiLib.GetConsentStatus("2"));
        assertFalse(DidomiLib.GetConsentStatusForPurpose("analytics"));
        assertEquals("0000", preferences.getString("IABTCF_VendorConsents", ""));
        // ResetData clears the choice, so the status is partial again, while the stored vendor
        // string stays "0000".
        assertTrue(DidomiLib.IsUserConsentStatusPartial());
    }

    @Test
    public void c2_storedConsentIsReadOnTheNextStart() throws Exception {
        assertTrue(DidomiLib.SetUserAgreeToAll());
        // Initializing the SDK again stands for the next start; the consent stored above must be
        // read back.
        Didomi.initialize(activity, new DidomiInitializeParameters(API_KEY, null, null, null, false, null, "notice-id"));
        for (int i = 0; i < 3000 && !DidomiLib.IsReady(); i++) {
            Thread.sleep(10);
        }
        assertFalse(DidomiLib.IsUserConsentStatusPartial());
        assertTrue(DidomiLib.GetConsentStatus("2"));
        assertTrue(DidomiLib.GetConsentStatusForPurpose("analytics"));
        assertFalse(DidomiLib.SetUserAgreeToAll());
    }

    @Test
    public void c3_vendorCountsAndTexts() throws Exception {
        assertEquals(3, DidomiLib.GetIABVendorCount());
        assertEquals(2, DidomiLib.GetNonIABVendorCount());
        // The total is 3 IAB vendors plus 2 others.
        assertEquals(5, DidomiLib.GetTotalVendorCount());
        // GetText returns a JSON object of translations keyed by language code.
        assertEquals("Accepter", new JSONObject(DidomiLib.GetText("agree")).getString("fr"));
        assertEquals("Agree", DidomiLib.GetTranslatedText("agree"));
        DidomiLib.UpdateSelectedLanguage("fr");
        assertEquals("Accepter", DidomiLib.GetTranslatedText("agree"));
        DidomiLib.UpdateSelectedLanguage("de");
        // Selecting "de" still gives the French text.
        assertEquals("Accepter", DidomiLib.GetTranslatedText("agree"));
        // Restores English for tests that read English texts.
        DidomiLib.UpdateSelectedLanguage("en");
    }
}
