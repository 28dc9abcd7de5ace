package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;
import com.solsatra.didomilib.DidomiLibEventListener;

import nativeengine.NativeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubservers.DidomiConfigServer;

/**
 * The configuration comes from the server named by remoteConfigurationUrl when one is set; a server
 * that holds none leaves the SDK not ready (a consent screen shown then closes) and reports the error to the engine;
 * an API key that is not a UUID is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DidomiRemoteConfigTest {
    private static final String API_KEY = "0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21";

    private static void initialize(Activity activity, String url) throws Exception {
        Didomi.initialize(activity, new DidomiInitializeParameters(API_KEY, null, url));
        Didomi.getInstance().addEventListener(new DidomiLibEventListener());
        for (int i = 0; i < 3000 && !Didomi.getInstance().isReady()
                && !NativeEngine.received().contains("DidomiLibEventListener.NativeOnError[]"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void remoteConfigurationOrError() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        try (DidomiConfigServer server = new DidomiConfigServer()) {
            server.put("/api-key/didomi_config.json", "{\"app\":{\"vendors\":{\"iab\":{\"include\":[\"1\"]},"
                    + "\"didomi\":[\"google\"]}},\"regulation\":{\"name\":\"none\"}}");
            NativeEngine.clear();
            initialize(activity, server.url("/api-key/didomi_config.json"));
            assertTrue(Didomi.getInstance().isReady());
            assertEquals(2, Didomi.getInstance().getTotalVendorCount());
            assertFalse(Didomi.getInstance().isConsentRequired());
            assertFalse(Didomi.getInstance().shouldConsentBeCollected());

            NativeEngine.clear();
            initialize(activity, server.url("/other/didomi_config.json"));
            assertFalse(Didomi.getInstance().isReady());
            assertTrue(NativeEngine.received().contains("DidomiLibEventListener.NativeOnError[]"));
            // a web notice that comes back (as after the activity is recreated) while the SDK is not ready closes
            FragmentManager fragments = ((MainActivity) activity).getSupportFragmentManager();
            WebViewUiFragment.Companion.show(fragments, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(fragments.findFragmentByTag("WebViewUIFragment"));

            assertThrows(Exception.class, () -> Didomi.initialize(activity,
                    new DidomiInitializeParameters("api-key", null, server.url("/api-key/didomi_config.json"))));
            assertFalse(Didomi.getInstance().isReady());
        }
        // The SDK is one per process: leave it ready on the bundled configuration for the tests that follow
        NativeEngine.clear();
        initialize(activity, null);
        assertTrue(Didomi.getInstance().isReady());
    }
}
