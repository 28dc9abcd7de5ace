/*
 * Shifts the baseline of spanned text, when it is drawn and when it is measured, to the font's
 * vertical center plus a fixed offset.
 */
package io.didomi.sdk

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * A span of text with a modified baseline shift.
 */
internal open class BaselineShiftSpan(private val shift: Int) : MetricAffectingSpan() {
    private fun computeBaselineShift(p: TextPaint): Int {
        // Ascent is negative and descent positive, so ascent -20 and descent 6 give -7.
        val shiftFromCenter = ((p.ascent() + p.descent()) / 2).toInt()
        return shiftFromCenter + shift
    }

    override fun updateDrawState(tp: TextPaint?) {
        tp?.let {
            it.baselineShift += computeBaselineShift(it)
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += computeBaselineShift(textPaint)
    }
}
