package io.didomi.sdk

import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import io.branch.referral.Branch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubservers.DidomiConfigServer

/**
 * C8: with Google consent mode on and the four third-party integrations switched on, a consent change hands the
 * privacy signals to the SDK found on the class path (Branch, here a test double) and passes by the absent ones
 * (AppsFlyer, Firebase, Airbridge) without failing.
 */
@RunWith(RobolectricTestRunner::class)
class SyncNetIntegrationsTest {

    @Test
    fun consentReachesThePresentSdkAndTheAbsentOnesArePassedBy() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(DidomiLib.SetActivity(activity))
        DidomiConfigServer().use { configServer ->
            val sdks = listOf("airbridge", "appsflyer", "branch", "firebase")
                .fold(JSONObject()) { all, name -> all.put(name, JSONObject().put("enabled", true)) }
            val config = JSONObject(activity.assets.open("didomi_config.json").bufferedReader().readText())
                .put("integrations", JSONObject().put("vendors", JSONObject().put("gcm", JSONObject().put("enable", true).put("thirdPartySdks", sdks))))
            configServer.put("/key/didomi_config.json", config.toString())
            Didomi.initialize(activity, DidomiInitializeParameters("0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21", null, configServer.url("/key/didomi_config.json")))
            for (i in 0 until 3000) {
                if (Didomi.getInstance().isReady()) break
                Thread.sleep(10)
            }
            synchronized(Branch.CALLS) { Branch.CALLS.clear() }
            assertTrue(DidomiLib.SetUserAgreeToAll())
            for (i in 0 until 3000) {
                if (synchronized(Branch.CALLS) { Branch.CALLS.isNotEmpty() }) break
                Thread.sleep(10)
            }
            // GDPR, ad personalisation and ad user data granted (the google vendor is enabled)
            assertEquals(listOf("true,true,true"), synchronized(Branch.CALLS) { Branch.CALLS.toList() })
            assertTrue(DidomiLib.GetConsentStatus("google"))
        }
    }
}
