package io.didomi.sdk

import app.cash.zipline.Zipline
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineDispatcher

class ZiplineScriptEvaluator(
    private val coroutineDispatcher: CoroutineDispatcher
) : ScriptEvaluator {

    private val gson = Gson()
    interface ScriptEngine {
        fun evaluate(script: String): Any?
        fun close()
    }
    /**
     * Wraps the Zipline implementation
     */
    class ZiplineScriptEngine(private val zipline: Zipline) : ScriptEngine {
        override fun evaluate(script: String): Any? {
            return zipline.quickJs.evaluate(script)
        }
        override fun close() {
            zipline.close()
        }
    }

    /**
     * Represents the expected error response format.
     */
    data class Error(
        @SerializedName("error")
        val message: String
    )

    companion object {
        /**
         * Checks if Zipline is available in the runtime classpath.
         * @param reflectionHelper The helper used to check class availability
         * @return true if Zipline classes are available, false otherwise
         */
        internal fun isZiplineAvailable(reflectionHelper: ReflectionHelper): Boolean {
            return reflectionHelper.isClassAvailable("app.cash.zipline.Zipline")
        }
    }

    private fun unquote(o: Any?): String {
        // Removes one pair of surrounding double quotes: "\"abc\"" becomes "abc". "\"\"" stays as
        // it is because (.+) needs at least one character. A null value gives "null".
        return o.toString().replace(Regex("^\"(.+)\"$"), "$1")
    }

    /**
     * Creates a new instance of ScriptEngine.
     */
    internal fun createEngine(): ScriptEngine = ZiplineScriptEngine(Zipline.create(coroutineDispatcher))

    override suspend fun execute(script: String): EvaluationResult {
        // Ensure the script is valid for a try
        if (script.isBlank()) return EvaluationResult.failureMessage("Script is invalid for evaluation")
        // Execute the script using Zipline
        var result: Any? = null
        // Evaluations on this instance run one at a time, and each one gets a fresh engine that is
        // closed in finally, so no script state carries over to the next call.
        synchronized(this) {
            val engine = createEngine()
            try {
                result = engine.evaluate(wrapScript(script))
            } catch (e: Exception) {
                // The exception is kept in result so the failure is returned only after the lock
                // is released and the engine is closed.
                result = e
                e.printStackTrace()
            } finally {
                engine.close()
            }
        }

        // Return the error if an exception was thrown
        result.let { if (it is Exception) return EvaluationResult.failureMessage(it.message ?: "An error occurred during evaluation") }

        // Treat the result as a JSON string. If it contains `error`, return it.
        extractError(result)?.let { return EvaluationResult.failureMessage(it) }

        // Handle the successful result
        return EvaluationResult.success(unquote(result))
    }

    /**
     * Prepends stub `window` and `console` objects to the script.
     */
    private fun wrapScript(script: String): String {
        // Scripts that touch window or console can run. console.log drops its message, and
        // console.error keeps it in the script-level error variable.
        val wrappedScript = "var window = {};var error;var console = { log: function(message) {}, error: function(message) { error = message} };" + script
        return wrappedScript
    }

    override fun close() {
        // Nothing to release: each engine is closed after its evaluation
    }

    private fun extractError(o: Any?): String? {
        // A null or blank result is reported as an error, so an empty evaluation never counts as
        // success. Text containing "error": that fails to parse as Error yields null and is
        // treated as success.
        return o?.toString().let {
            if (it.isNullOrBlank()) {
                "Result is `$o`"
            } else if (it.contains("\"error\":")) {
                try {
                    gson.fromJson(it, Error::class.java).message
                } catch (e: Exception) {
                    null
                }
            } else null
        }
    }
}
