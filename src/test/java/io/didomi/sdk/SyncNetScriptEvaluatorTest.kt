package io.didomi.sdk

import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import io.didomi.sdk.consent.GppEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's own Zipline evaluator, which it picks when Zipline is on the class path, runs js/gpp.js for
 * GppEncoder; a script's error answer and a blank script come back as failures, not as values.
 */
@RunWith(RobolectricTestRunner::class)
class SyncNetScriptEvaluatorTest {

    @Test
    fun ziplineEvaluatorRunsTheGppScriptAndTurnsErrorsIntoFailures() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(ZiplineScriptEvaluator.isZiplineAvailable(ReflectionHelper(EventDispatcher())))
        val evaluator = ZiplineScriptEvaluator(Dispatchers.Unconfined)
        val encoder = GppEncoder(activity, evaluator)
        val config = """{"version":1,"sections":["tcfeuv2"]}"""
        val consent = """{"purposes":{},"vendors":{},"consent_string":"CPXxRfAPXxRfAAfKABENB-CgAAAAAAAAAAYgAAAAAAAA"}"""

        val values = encoder.encode(config, consent).result
        assertEquals("2", (values["IABGPP_GppSID"] as Map<*, *>)["value"])

        val unknown = encoder.encode(config.replace("tcfeuv2", "usxx"), consent)
        assertTrue(unknown.isFailure)
        assertEquals("GPP encoding failed: Unknown GPP section: usxx", unknown.err.message)
        assertEquals("Script is invalid for evaluation", evaluator.execute(" ").error.message)
    }
}
