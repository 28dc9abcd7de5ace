/*
 * Process-wide stopwatch that writes verbose logs. startMeasure sets both marks to now, and each
 * logMeasure reports the time since the last mark and since the start, then moves the last mark.
 */
package io.didomi.sdk

internal object TimeMeasure {

    private var startTimeMillis: Long = 0
    private var lastMeasureMillis: Long = 0

    fun startMeasure(message: String = "Starting time measure") {
        startTimeMillis = System.currentTimeMillis()
        lastMeasureMillis = startTimeMillis

        Log.v("TIME MEASUREMENT - $message")
    }

    fun logMeasure(message: String) {
        val currentMillis = System.currentTimeMillis()
        // For example, with a start at 1000 and logs at 1250 and 1400, the output is 250/250 and
        // then 150/400.
        val timeSinceLastMeasureMillis = currentMillis - lastMeasureMillis
        val timeSinceStartMillis = currentMillis - startTimeMillis

        Log.v("TIME MEASUREMENT - ${timeSinceLastMeasureMillis}ms since last measure - ${timeSinceStartMillis}ms since start -- Log : $message")

        lastMeasureMillis = currentMillis
    }
}
