package io.didomi.sdk

import android.content.Context
import app.cash.zipline.Zipline
import io.didomi.sdk.consent.GppEncoder
import io.didomi.sdk.consent.google.gcm.PrivacySignalsMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The script features (js/dcs-encoder.js, js/gpp.js, js/privacy-signals.js) through DcsEncoderRunner, GppEncoder
 * and PrivacySignalsMapper on Zipline's QuickJS, the engine the SDK picks when Zipline loads. ZiplineScriptEvaluator
 * is not in the build yet (ReflectionHelper waits for the consent core), so the engine here runs each script after
 * the window/console prelude the SDK's evaluators give it.
 */
@RunWith(RobolectricTestRunner::class)
class ScriptFeaturesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private class QuickJsEngine : ScriptEvaluator {
        override suspend fun execute(script: String): EvaluationResult {
            val zipline = Zipline.create(Dispatchers.Unconfined)
            try {
                val prelude = "var window = {};var error;var console = { log: function(message) {}, error: function(message) { error = message} };"
                return EvaluationResult.success(zipline.quickJs.evaluate(prelude + script).toString())
            } finally {
                zipline.close()
            }
        }

        override fun close() {
        }
    }

    @Test
    fun dcsEncoderRunnerEncodesTheConsentTokenWithItsVersionFirst() = runBlocking {
        val runner = DcsEncoderRunner(context, QuickJsEngine())
        val token = """{"userId":"u1","created":"2024-05-01T10:00:00.000Z","updated":"2024-05-02T10:00:00.000Z",
            "purposes":{"optin":{"enabled":[1,3],"disabled":[2]}},"vendors":{"optin":{"enabled":[755],"disabled":[]}}}"""
        val dcs = runner.encodeDcs(token, 2).value
        // base64url with no '.', which the signature is appended after; 6 bits of version 2 give "C"
        assertTrue(dcs, Regex("C[A-Za-z0-9_-]+").matches(dcs))
        assertEquals(dcs, runner.encodeDcs(token, 2).value)
        assertNotEquals(dcs, runner.encodeDcs(token.replace("[755]", "[756]"), 2).value)

        val broken = runner.encodeDcs(token.replace("2024-05-01T10:00:00.000Z", "not a date"), 2).value
        assertEquals("{\"error\":\"DCS encoding failed: Invalid date: not a date\"}", broken)
    }

    @Test
    fun gppStringHasTheHeaderAndTheSectionsOfTheConsent() {
        val config = """{"version":1,"sections":["tcfeuv2",{"name":"usnat","fields":{"SharingNotice":1,
            "SaleOptOutNotice":1,"SharingOptOutNotice":1,"TargetedAdvertisingOptOutNotice":1,"MspaCoveredTransaction":2},
            "purposes":{"SaleOptOut":"sell"}}]}"""
        val tcString = "CPXxRfAPXxRfAAfKABENB-CgAAAAAAAAAAYgAAAAAAAA"
        val consent = """{"purposes":{"sell":{"id":"sell","enabled":false}},"vendors":{},"consent_string":"$tcString"}"""
        val encoder = GppEncoder(context, QuickJsEngine())
        val values = runBlocking { encoder.encode(config, consent) }.result

        // Header: type 3, version 1, sections 2 and 7 (Fibonacci offsets); usnat: notices given, sale opted out
        // (the purpose is disabled), MSPA covered transaction "no"
        assertEquals("DBACMMA~$tcString~BVQQAAAAAgA", (values["IABGPP_HDR_GppString"] as Map<*, *>)["value"])
        assertEquals("2_7", (values["IABGPP_GppSID"] as Map<*, *>)["value"])

        val unknownSection = runBlocking { encoder.encode(config.replace("\"tcfeuv2\"", "\"usxx\""), consent) }
        // the script's error answer (the SDK's evaluator turns it into a failure; this engine hands it on)
        assertEquals("GPP encoding failed: Unknown GPP section: usxx", unknownSection.result["error"])
    }

    @Test
    fun privacySignalsAreGrantedWhenEveryListedVendorOrPurposeIsEnabled() {
        val signals = """{"analytics":{"type":"vendors","ids":["googleana-4TXnJigR"]},"ad":{"type":"vendors","ids":["google"]},
            "ad_user_data":{"type":"purposes","ids":["cookies","select_basic_ads"]},"ad_personalization":{"type":"purposes",
            "ids":["cookies"]},"security":{"type":"static","value":true}}"""
        val user = """{"state":{"userStatus":{"purposes":{"cookies":{"id":"cookies","enabled":true}},
            "vendors":{"google":{"id":"google","enabled":true},"googleana-4TXnJigR":{"id":"googleana-4TXnJigR","enabled":false}}}}}"""
        val result = runBlocking { PrivacySignalsMapper(context, QuickJsEngine()).computePrivacySignals(signals, user) }.result

        assertEquals(PrivacySignals(analyticsStorage = false, adStorage = true, adUserData = false, adPersonalization = true), result)
    }
}
