/*
 * The test starts a local HTTP server with one /data context and checks that GetDataFromURL
 * returns that body. It also checks that GetDataFromURL returns null for a path the server lacks
 * and for a string that is not a URL.
 */
package com.solsatra.GLSocialLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GetDataFromURL fetches the bytes a local server sends, and null from a bad address. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAndroidTest {

    @Test
    public void getDataFromUrlReturnsBodyOrNull() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        byte[] body = "engine data".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertArrayEquals(body, PlatformAndroid.GetDataFromURL(base + "/data"));
            // No context matches /missing, so the server answers it with 404.
            assertNull(PlatformAndroid.GetDataFromURL(base + "/missing"));
            assertNull(PlatformAndroid.GetDataFromURL("not a url"));
        } finally {
            // Stopped with no delay in the finally block, so a failed assertion does not leave the
            // port open.
            server.stop(0);
        }
    }
}
