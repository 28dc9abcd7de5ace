package io.didomi.sdk

/**
 * Runs a script and hands back the value of its last expression as text, or the error it gave.
 */
interface ScriptEvaluator {
    suspend fun execute(script: String): EvaluationResult

    fun close()
}
