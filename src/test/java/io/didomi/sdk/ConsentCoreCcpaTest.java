package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubservers.DidomiConfigServer;

/**
 * Under CCPA the consent is stored as the IAB US privacy string (the storage that the configuration's
 * regulation selects): version 1, notice given, opt-out of sale once the user disagrees, and the LSPA flag of
 * the configuration (none without a ccpa section); no TCF string is written.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentCoreCcpaTest {
    private static final String API_KEY = "0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21";

    private static void initialize(Activity activity, String url) throws Exception {
        Didomi.initialize(activity, new DidomiInitializeParameters(API_KEY, null, url));
        for (int i = 0; i < 3000 && !Didomi.getInstance().isReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void usPrivacyStringFollowsTheUsersChoice() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        try (DidomiConfigServer server = new DidomiConfigServer()) {
            server.put("/ccpa/didomi_config.json", "{\"app\":{\"vendors\":{\"iab\":{\"include\":[\"1\",\"2\"]}}},"
                    + "\"regulation\":{\"name\":\"ccpa\",\"ccpa\":{\"lspa\":true}}}");
            initialize(activity, server.url("/ccpa/didomi_config.json"));
            assertTrue(Didomi.getInstance().isReady());

            Didomi.getInstance().setUserAgreeToAll();
            assertEquals("1YNY", preferences.getString("IABUSPrivacy_String", null));
            Didomi.getInstance().setUserDisagreeToAll();
            assertEquals("1YYY", preferences.getString("IABUSPrivacy_String", null));
            assertNull(preferences.getString("IABTCF_TCString", null));

            // a CCPA configuration without its own section is CCPA all the same, without LSPA
            server.put("/ccpa-plain/didomi_config.json", "{\"app\":{\"vendors\":{\"iab\":{\"include\":[\"1\"]}}},"
                    + "\"regulation\":{\"name\":\"ccpa\"}}");
            initialize(activity, server.url("/ccpa-plain/didomi_config.json"));
            Didomi.getInstance().setUserAgreeToAll();
            assertEquals("1YNN", preferences.getString("IABUSPrivacy_String", null));
        }
        // The SDK is one per process: leave it ready on the bundled configuration for the tests that follow
        initialize(activity, null);
        assertTrue(Didomi.getInstance().isReady());
    }
}
