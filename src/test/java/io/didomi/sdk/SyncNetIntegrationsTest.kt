package io.didomi.sdk

import com.solsatra.didomilib.DidomiLib
import io.branch.referral.Branch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With Google consent mode on and the four third-party integrations switched on, a consent change hands the
 * privacy signals to the SDK found on the class path (Branch, here a test double) and passes by the absent ones
 * (AppsFlyer, Firebase, Airbridge) without failing.
 */
@RunWith(RobolectricTestRunner::class)
class SyncNetIntegrationsTest {

    @Test
    fun consentReachesThePresentSdkAndTheAbsentOnesArePassedBy() {
        startConsentWithServedConfig { config ->
            val sdks = listOf("airbridge", "appsflyer", "branch", "firebase")
                .fold(JSONObject()) { all, name -> all.put(name, JSONObject().put("enabled", true)) }
            config.put("integrations", JSONObject().put("vendors", JSONObject().put("gcm", JSONObject().put("enable", true).put("thirdPartySdks", sdks))))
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
