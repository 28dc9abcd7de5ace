/*
 * Runs a bundled GPP JavaScript asset in a script evaluator to turn a vendor configuration and
 * user consent into a map of GPP values. encode appends init and update calls to the asset text,
 * runs the combined script and parses its JSON string output with Gson. Engine failures and thrown
 * exceptions both come back as a failed Result2.
 */
package io.didomi.sdk.consent

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.didomi.sdk.ScriptEvaluator
import io.didomi.sdk.Result2
import io.didomi.sdk.readAssetText
import java.lang.reflect.Type

open class GppEncoder(
    context: Context,
    private val javaScriptEngine: ScriptEvaluator
) {
    /**
     * The asset is read on the first encode call and reused afterwards.
     */
    private val script: String by lazy { context.readAssetText("js/gpp.js") }

    private val gson: Gson = Gson()
    // Type of the map returned by the GPP script
    private val listType: Type = object : TypeToken<Map<String, Any?>>() {}.type

    /**
     * Both arguments are inserted verbatim as JavaScript expressions, so each must already be
     * valid JS, such as a JSON object literal.
     */
    open suspend fun encode(vendorsJS: String, userConsent: String): Result2<Map<String, Any?>> {
        return try {
            val result = javaScriptEngine.execute(buildScript(vendorsJS, userConsent))
            if (result.isFailure) {
                Result2.failure(result.error)
            } else {
                // If the script took its error branch, this map holds an "error" entry and is
                // still returned as a success.
                val map: Map<String, Any?> = gson.fromJson(result.value, listType)
                Result2.success(map)
            }
        } catch (exception: Exception) {
            // Catches exceptions from the evaluator and from Gson parsing of malformed output.
            Result2.failure(exception)
        }
    }

    private fun buildScript(vendorsJS: String, userConsent: String): String {
        return """
        $script
        var initGPPParameters = {
            "gppConfig": $vendorsJS,
            "cmpID": 7,
            "cmpVersion": 1
        };
        GppModule.initGPPCmpApi(initGPPParameters);
        GppModule.updateGPP($userConsent);
        var gppValues = GppModule.getGPPVariables();
        if (error) {
            JSON.stringify({ error: error });
        } else {
            JSON.stringify(gppValues);
        }
    """.trimIndent()
    }
}
