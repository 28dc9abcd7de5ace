/*
 * Holds either a value or an error. isFailure looks only at whether value is null. result and err
 * throw DidomiException with NULL_PROPERTY when the requested side is absent, so read isFailure
 * before either of them.
 */
package io.didomi.sdk

import io.didomi.sdk.events.ErrorType

class Result2<out T> private constructor(private val value: T?, private val error: Throwable?) {
    val isFailure: Boolean
        get() = value == null
    val result: T
        get() = value ?: throw DidomiException("No result, error is $error", ErrorType.NULL_PROPERTY)
    val err: Throwable
        get() = error ?: throw DidomiException("No error, result is $value", ErrorType.NULL_PROPERTY)

    companion object {
        fun <T> success(value: T): Result2<T> {
            return Result2(value, null)
        }

        // The message is wrapped in a plain Throwable with no cause.
        fun <T> failure(message: String): Result2<T> {
            return failure(Throwable(message))
        }

        fun <T> failure(error: Throwable): Result2<T> {
            return Result2(null, error)
        }
    }
}
