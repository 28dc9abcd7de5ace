/*
 * Logs verbose timing checkpoints from one process-wide pair of timestamps. startMeasure sets both
 * to now, and each printStep reports the time since the previous step and since the start.
 */
package io.didomi.sdk.utils

import io.didomi.sdk.Log

object TimeMeasureHelper {
    /**
     * Stays 0 until startMeasure runs, so a printStep before that reports the time since the
     * epoch.
     */
    private var startTimeMillis: Long = 0
    private var lastMeasureMillis: Long = 0

    @JvmStatic
    fun printStep(message: String) {
        val currentTime = System.currentTimeMillis()
        val elapsedSinceLastMeasure = currentTime - lastMeasureMillis
        val elapsedTotal = currentTime - startTimeMillis
        Log.v("TIME MEASUREMENT - ${elapsedSinceLastMeasure}ms since last measure - ${elapsedTotal}ms since start -- Log : $message")
        lastMeasureMillis = currentTime
    }

    @JvmStatic
    @JvmOverloads
    fun startMeasure(message: String = "Starting time measure") {
        startTimeMillis = System.currentTimeMillis()
        lastMeasureMillis = startTimeMillis
        Log.v("TIME MEASUREMENT - $message")
    }
}
