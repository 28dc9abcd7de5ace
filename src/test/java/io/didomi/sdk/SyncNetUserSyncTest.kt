package io.didomi.sdk

import android.os.Looper
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import io.didomi.sdk.user.model.UserAuthWithoutParams
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubservers.DidomiApiServer
import stubservers.DidomiConfigServer

/**
 * With sync turned on in the configuration, setUser syncs the user's consent with the API server (the stand-in,
 * named by the didomi.api.url setting): the first device's consent is kept there for the user, and on a device with
 * no consent the same user gets it back into the user status.
 */
@RunWith(RobolectricTestRunner::class)
class SyncNetUserSyncTest {

    @After
    fun clearSetting() {
        System.clearProperty("didomi.api.url")
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun setUserSyncsTheConsentKeptOnTheServer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(DidomiLib.SetActivity(activity))
        DidomiConfigServer().use { configServer ->
            DidomiApiServer().use { api ->
                System.setProperty("didomi.api.url", api.baseUrl())
                val config = JSONObject(activity.assets.open("didomi_config.json").bufferedReader().readText())
                    .put("sync", JSONObject().put("enabled", true))
                configServer.put("/key/didomi_config.json", config.toString())
                Didomi.initialize(activity, DidomiInitializeParameters("0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21", null, configServer.url("/key/didomi_config.json")))
                waitFor { Didomi.getInstance().isReady }
                Didomi.getInstance().reset()
                val player = DidomiUserParameters(UserAuthWithoutParams("player-1"))

                assertTrue(DidomiLib.SetUserAgreeToAll())
                Didomi.getInstance().setUser(player)
                waitFor { api.posted("/sync").isNotEmpty() }
                val sent = JSONObject(api.posted("/sync")[0]).getJSONObject("user")
                assertEquals("player-1", sent.getString("organization_user_id"))
                assertTrue(sent.getJSONObject("token").getJSONObject("vendors").getJSONArray("enabled").toString().contains("\"2\""))

                // Another device: no consent until the player's is synced back from the server
                DidomiLib.ResetData()
                waitFor { !DidomiLib.GetConsentStatus("2") }
                assertFalse(DidomiLib.GetConsentStatus("2"))
                Didomi.getInstance().setUser(player)
                waitFor { DidomiLib.GetConsentStatus("2") }
                assertEquals(2, api.posted("/sync").size)
                assertTrue(DidomiLib.GetConsentStatus("2"))
                assertTrue(DidomiLib.GetConsentStatusForPurpose("analytics"))
                assertFalse(DidomiLib.IsUserConsentStatusPartial())
            }
        }
    }
}
