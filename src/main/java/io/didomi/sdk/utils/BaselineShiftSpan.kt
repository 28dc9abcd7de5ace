/*
 * Shifts the baseline of spanned text by half the font's ascent plus descent, plus a fixed offset.
 * The same amount is applied when measuring and when drawing.
 */
package io.didomi.sdk.utils

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class BaselineShiftSpan(private val mBaselineShift: Int) : MetricAffectingSpan() {

    private fun computeBaselineShift(paint: TextPaint): Int {
        // Ascent is negative and descent positive. With ascent -20, descent 6 and mBaselineShift
        // 3, the result is -7 + 3 = -4.
        return (paint.ascent().plus(paint.descent()).div(2)).toInt() + mBaselineShift
    }

    override fun updateDrawState(paint: TextPaint?) {
        if (paint != null) {
            paint.baselineShift = paint.baselineShift.plus(computeBaselineShift(paint))
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift = textPaint.baselineShift.plus(computeBaselineShift(textPaint))
    }
}
