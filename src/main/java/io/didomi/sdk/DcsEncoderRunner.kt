/*
 * Runs the bundled DCS encoder script through a JavaScript engine, reading the asset once on first
 * use.
 */
package io.didomi.sdk

import android.content.Context

internal class DcsEncoderRunner(
    context: Context,
    private val javaScriptEngine: ScriptEvaluator
) {
    private val dcsEncoderSource by lazy { context.readAssetText("js/dcs-encoder.js") }

    suspend fun encodeDcs(data: String, version: Int): EvaluationResult {
        // data goes in unquoted, so it must already be valid JavaScript, such as JSON text.
        return javaScriptEngine.execute(
            """
            $dcsEncoderSource
            var dcs = DcsEncoder.encodeDCS($version, $data);
            if (error) {
                JSON.stringify({ error: error });
            } else {
                dcs;
            }
        """.trimIndent()
        )
    }
}
