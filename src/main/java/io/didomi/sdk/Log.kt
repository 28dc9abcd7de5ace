/*
 * Wraps android.util.Log under one "Didomi" tag and drops any message below the adjustable level.
 * Each method checks the level first and forwards the message and optional throwable only if it
 * passes.
 */
package io.didomi.sdk

import androidx.annotation.Keep

@Keep
internal object Log {

    private const val TAG = "Didomi"

    @JvmStatic
    var level = android.util.Log.INFO

    /**
     * True when the priority is below the level, e.g. at level INFO (4), DEBUG (3) is dropped and
     * WARN (5) passes.
     */
    internal fun preventLogForLevel(logLevel: Int) = level > logLevel

    @JvmStatic
    @JvmOverloads
    fun v(message: String, throwable: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.VERBOSE)) {
            return
        }
        android.util.Log.v(TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun w(message: String, throwable: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.WARN)) {
            return
        }
        android.util.Log.w(TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun d(message: String, throwable: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.DEBUG)) {
            return
        }
        android.util.Log.d(TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun i(message: String, throwable: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.INFO)) {
            return
        }
        android.util.Log.i(TAG, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(message: String, throwable: Throwable? = null) {
        if (preventLogForLevel(android.util.Log.ERROR)) {
            return
        }
        android.util.Log.e(TAG, message, throwable)
    }
}
