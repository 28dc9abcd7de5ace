/*
 * Computes privacy signals by running a bundled JavaScript asset through a script engine and
 * parsing its JSON output with Gson. computePrivacySignals builds the script, executes it and
 * returns a Result2, turning engine exceptions, failed results and parse errors into failures
 * instead of throwing.
 */
package io.didomi.sdk.consent.google.gcm

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.didomi.sdk.ScriptEvaluator
import io.didomi.sdk.PrivacySignals
import io.didomi.sdk.Result2
import io.didomi.sdk.readAssetText
import java.lang.reflect.Type

internal open class PrivacySignalsMapper(context: Context, private val javaScriptEngine: ScriptEvaluator) {

    /**
     * Read on the first buildScript call and reused for later computations.
     */
    private val privacySignalsScript: String by lazy {
        context.readAssetText("js/privacy-signals.js")
    }

    private val gson = Gson()
    private val privacySignalsType: Type = object : TypeToken<PrivacySignals>() {}.type

    open suspend fun computePrivacySignals(
        enabledPurposes: String?,
        disabledPurposes: String?
    ): Result2<PrivacySignals> {

        val execResult = try {
            // buildScript runs inside this try, so a failure reading the asset also becomes a
            // failure result.
            javaScriptEngine.execute(buildScript(enabledPurposes, disabledPurposes))
        } catch (ex: Exception) {
            return Result2.failure(ex)
        }

        return try {
            if (execResult.isFailure) {
                Result2.failure(execResult.error)
            } else {
                val privacySignals: PrivacySignals = gson.fromJson(
                    execResult.value,
                    PrivacySignals::class.java
                )
                Result2.success(privacySignals)
            }
        } catch (ex: Exception) {
            Result2.failure(ex)
        }
    }

    private fun buildScript(enabledPurposes: String?, disabledPurposes: String?): String {
        // Both arguments are spliced into the source unquoted, so null becomes the JavaScript
        // literal null and other values must already be valid expressions.
        return """
        $privacySignalsScript
        var privacySignals = PrivacySignals.compute($enabledPurposes, $disabledPurposes);
        if (error) {
            JSON.stringify({ error: error });
        } else {
            JSON.stringify(privacySignals);
        }
    """.trimIndent()
    }
}
