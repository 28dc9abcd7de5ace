package com.solsatra.didomilib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubservers.DidomiApiServer;

/**
 * Under the bundled GDPR configuration the country comes from the API server (the stand-in, named by the
 * didomi.api.url setting) and decides whether consent is required: a country outside the master configuration's
 * GDPR list asks none, a listed one and an unknown one (the server knows no location) ask for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncNetCountryTest {
    private static final String API_KEY = "0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21";

    @After
    public void clearSetting() {
        System.clearProperty("didomi.api.url");
    }

    private static void initialize() throws Exception {
        Didomi.initialize(Utils.GetContext(), new DidomiInitializeParameters(API_KEY, null, null, null, false, null, "notice-id"));
        for (int i = 0; i < 3000 && !DidomiLib.IsReady(); i++) {
            Thread.sleep(10);
        }
        assertTrue(DidomiLib.IsReady());
    }

    @Test
    public void countryFromTheServerDecidesWhetherConsentIsRequired() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(DidomiLib.SetActivity(activity));
        try (DidomiApiServer server = new DidomiApiServer()) {
            System.setProperty("didomi.api.url", server.baseUrl());
            server.put("/locations/current", "{\"country_code\":\"US\"}");
            initialize();
            assertFalse(DidomiLib.IsConsentRequired());
            assertFalse(DidomiLib.ShouldConsentBeCollected());

            server.put("/locations/current", "{\"country_code\":\"FR\"}");
            initialize();
            assertTrue(DidomiLib.IsConsentRequired());
            assertTrue(DidomiLib.ShouldConsentBeCollected());
        }
        initialize();
        assertTrue(DidomiLib.IsConsentRequired());
    }
}
