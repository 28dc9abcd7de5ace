package io.didomi.sdk

/**
 * The outcome of a script run: the text the script gave back, or the error that ended it.
 */
class EvaluationResult private constructor(private val result: String?, private val failure: Throwable?) {
    val isFailure: Boolean
        get() = failure != null
    val value: String
        get() = result ?: throw IllegalStateException("No value, error is $failure")
    val error: Throwable
        get() = failure ?: throw IllegalStateException("No error, value is $result")

    companion object {
        fun success(value: String): EvaluationResult = EvaluationResult(value, null)

        fun failureMessage(message: String): EvaluationResult = EvaluationResult(null, Throwable(message))
    }
}
