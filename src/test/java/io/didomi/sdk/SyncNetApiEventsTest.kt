/*
 * Starts the SDK from the launcher activity and points it at a local API server through a system
 * property. It waits for readiness, clears stored consent and agrees to all through DidomiLib. It
 * then polls the server's posted event bodies for consent.given.
 */
package io.didomi.sdk

import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubservers.DidomiApiServer

/**
 * The consent the engine gives is reported to the API server (the stand-in, named by the didomi.api.url
 * setting) as a consent.given event carrying the enabled purposes and vendors.
 */
@RunWith(RobolectricTestRunner::class)
class SyncNetApiEventsTest {

    /**
     * Runs after each test so the API address set inside the test does not leak into later tests
     * in the same JVM.
     */
    @After
    fun clearSetting() {
        System.clearProperty("didomi.api.url")
    }

    @Test
    fun consentGivenEventReachesTheServer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(DidomiLib.SetActivity(activity))
        DidomiApiServer().use { api ->
            System.setProperty("didomi.api.url", api.baseUrl())
            Didomi.initialize(activity, DidomiInitializeParameters("0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21", noticeId = "notice-id"))
            // Polls up to 3000 times at 10 ms, about 30 seconds, and carries on without failing if
            // the SDK never becomes ready.
            for (i in 0 until 3000) {
                if (Didomi.getInstance().isReady) break
                Thread.sleep(10)
            }
            // Clears stored consent so the agree-to-all that follows starts from no consent.
            Didomi.getInstance().reset()
            assertTrue(DidomiLib.SetUserAgreeToAll())
            for (i in 0 until 3000) {
                if (api.posted("/events").any { it.contains("consent.given") }) break
                Thread.sleep(10)
            }
            // first throws if polling ended without such an event, so a timeout fails here.
            val event = api.posted("/events").first { it.contains("consent.given") }
            // Matches only a prefix: the enabled list must begin with 1, 2, 3, and more entries
            // may follow.
            assertTrue(event, event.contains("\"enabled\":[\"1\",\"2\",\"3\""))
        }
    }
}
