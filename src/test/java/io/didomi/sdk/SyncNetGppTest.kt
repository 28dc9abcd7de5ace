package io.didomi.sdk

import android.preference.PreferenceManager
import com.solsatra.didomilib.DidomiLib
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With GPP turned on in the configuration, the SDK's evaluator factory gives the Zipline engine and a consent
 * change writes IABGPP_HDR_GppString, computed by js/gpp.js from that consent (its TCF section is the TC string).
 */
@RunWith(RobolectricTestRunner::class)
class SyncNetGppTest {

    @Test
    fun consentChangeWritesTheGppString() {
        val activity = startConsentWithServedConfig {
            it.put("integrations", JSONObject("""{"gpp":{"version":1,"sections":["tcfeuv2"]}}"""))
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // The start with no stored token writes the GPP string of the empty consent
        assertEquals("DBABMA~" + DidomiLib.GetIABConsentString(), preferences.getString("IABGPP_HDR_GppString", null))
        assertTrue(DidomiLib.SetUserAgreeToAll())
        for (i in 0 until 3000) {
            if (preferences.getString("IABGPP_HDR_GppString", null)?.endsWith(DidomiLib.GetIABConsentString()) == true) break
            Thread.sleep(10)
        }
        val tcString = DidomiLib.GetIABConsentString()
        assertTrue(tcString.isNotEmpty())
        // Header: type 3, version 1, section 2 (tcfeuv2)
        assertEquals("DBABMA~$tcString", preferences.getString("IABGPP_HDR_GppString", null))
    }
}
