/*
 * Runs JavaScript snippets in a hidden WebView and turns the outcome into an EvaluationResult.
 * execute suspends the caller, posts work to the main thread, reuses one lazily created WebView
 * and resumes when the value callback fires. Error-level console messages, an "error" field in the
 * returned JSON, and blank or "null" values all become failures.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@SuppressLint("SetJavaScriptEnabled")
class JavascriptEvaluator2(
    val context: Context
) : ScriptEvaluator {

    private var webView: WebView? = null
    /**
     * Last error-level console message, reset before each run and preferred over the returned
     * value when set.
     */
    private var result: String? = null
    private val gson: Gson = Gson()
    private val lock = Any()

    /**
     * Posted to the main looper like execute, so it runs after work already queued there; the next
     * execute then builds a new WebView.
     */
    override fun close() {
        Handler(
            Looper.getMainLooper()
        ).post {
            webView?.destroy()
            webView = null
        }
    }

    override suspend fun execute(script: String): EvaluationResult = suspendCoroutine { continuation ->
        if (script.isBlank()) {
            continuation.resume(EvaluationResult.failureMessage("Script is invalid for evaluation"))
            return@suspendCoroutine
        }
        Handler(
            Looper.getMainLooper()
        ).post {
            synchronized(lock) { result = null }
            var wv = webView
            if (wv == null) {
                wv = WebView(context)
                wv.settings.javaScriptEnabled = true

                // Keeps the last console error reported by the script
                wv.webChromeClient = object : WebChromeClient() {
                    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                        if (consoleMessage.messageLevel() >= ConsoleMessage.MessageLevel.ERROR) {
                            synchronized(lock) { result = consoleMessage.message() }
                        }
                        return super.onConsoleMessage(consoleMessage)
                    }
                }
            }
            webView = wv
            try {

                webView?.evaluateJavascript(
                    wrapScript(script),
                    object : ValueCallback<String> {
                        override fun onReceiveValue(value: String) {
                            // The callback value is JSON-encoded: "{\"error\":\"x\"}" with outer
                            // quotes unescapes to {"error":"x"}, which extractError turns into the
                            // failure message x.
                            var result = unescape(value)
                            val fetchError = result
                            val scriptError = this@JavascriptEvaluator2.result
                            (scriptError ?: extractError(fetchError))?.let {
                                continuation.resume(EvaluationResult.failureMessage(it))
                                return
                            }
                            // A script whose last expression is null or undefined yields the text
                            // null here.
                            if (result == "null") {
                                continuation.resume(EvaluationResult.failureMessage("Result is null"))
                                return
                            }

                            continuation.resume(EvaluationResult.success(result))
                        }
                    }
                )
            } catch (e: Exception) {
                continuation.resume(EvaluationResult.failureMessage("Error during script evaluation: ${e.message}"))
            }
        }
    }

    private fun wrapScript(script: String): String {
        // The prefix gives the script an empty window object and a console whose log is ignored
        // and whose error stores its message in the variable error.
        return "var window = {};var error;var console = { log: function(message) {}, error: function(message) { error = message} };$script"
    }

    private fun extractError(res: Any?): String? {
        val resStr = res?.toString()
        if (resStr.isNullOrBlank()) {
            // A null or blank value becomes a failure quoting it, e.g. "Result is ``".
            return "Result is `$res`"
        }
        // Only text containing "error": is parsed; if parsing throws, null is returned and the
        // value is treated as a success.
        if (resStr.contains("\"error\":")) {
            return  try {
                val errorResponse = gson.fromJson(resStr, Error::class.java)
                errorResponse.message
            } catch (e: Exception) {
                null
            }
        }
        return null
    }

    private fun unescape(str: String): String {
        // Strips one pair of outer quotes when something lies between them, then restores escaped
        // quotes, newlines, carriage returns, tabs and backslashes.
        return str.replace("""^"(.+)"$""".toRegex(), "$1")
            .replace("\\\"", "\"", false)
            .replace("\\n", "\n", false)
            .replace("\\r", "\r", false)
            .replace("\\t", "\t", false)
            .replace("\\\\", "\\", false)
    }

    data class Error(@SerializedName("error") val message: String)

    companion object {

    }
}
