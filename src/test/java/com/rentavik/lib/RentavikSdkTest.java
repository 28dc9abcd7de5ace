/*
 * Starts the servers, initialises the library on a MainActivity and checks that it reports being
 * initialised, its version and that it is online. It then saves a cookie, reads it back from
 * CookieManager and from the SQLite storage, and checks that shutdown takes the request manager
 * offline.
 */
package com.rentavik.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentavik.lib.network.beans.cookie.CookieHolder;
import com.rentavik.lib.network.beans.cookie.CookieManager;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.util.Utils;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK starts (request manager, cookies from SQLite) and stops. */
@RunWith(RobolectricTestRunner.class)
public class RentavikSdkTest {

    @Test
    public void initStartsTheLibraryAndShutdownStopsIt() throws Exception {
        TestWait.startServers();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RentavikSdk.init(activity);
        assertTrue(RentavikSdk.wasInit());
        assertEquals("1.0", RentavikSdk.getSdkVersion());
        assertTrue(RequestManager.isOnline());

        // The cookie is built from JSON with a maxAge of 3600 s, so it is still valid when it is
        // read back.
        CookieHolder cookie = Utils.fromJson("{\"name\":\"uid\",\"value\":\"42\",\"maxAge\":3600}", CookieHolder.class);
        CookieManager.saveCookies(new CookieHolder[] {cookie});
        assertTrue(Arrays.stream(CookieManager.getValidCookies()).anyMatch(c -> "42".equals(c.getValue())));
        // The in-memory list is checked at once, but the SQLite storage is filled on the library's
        // own threads, so it is polled with TestWait.until.
        assertTrue(TestWait.until(() -> CookieManager.getSQLiteCookieStorage().getValidCookies().stream()
                .anyMatch(c -> "uid".equals(c.getCookie().getName()) && "42".equals(c.getCookie().getValue()))));

        RentavikSdk.shutdown(activity);
        assertFalse(RequestManager.isOnline());
    }
}
