package io.didomi.sdk

/**
 * The evaluator used when no script engine runs: every script fails. [featuresNeedScripts] tells
 * whether a feature asked for scripts (the failure then names the missing engine).
 */
internal class DisabledJsEvaluator(private val featuresNeedScripts: Boolean) : ScriptEvaluator {
    override suspend fun execute(script: String): EvaluationResult = EvaluationResult.failureMessage(
        if (featuresNeedScripts) "No JavaScript engine is available" else "JavaScript evaluation is not enabled"
    )

    override fun close() {
    }
}
