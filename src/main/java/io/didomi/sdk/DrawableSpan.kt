/*
 * Draws a Drawable in place of a range of text and reports the drawable's bounds as the span's
 * width and height, so the line makes room for the image.
 */
package io.didomi.sdk

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

internal class DrawableSpan(
    private val drawable: Drawable,
    private val verticalAlignment: Int
) : ReplacementSpan() {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val restoreCount = canvas.save()
        try {
            // Shifts the drawable up by its bottom bound so that its bottom edge rests on the line
            // bottom when verticalAlignment equals ALIGN_IMAGE_BOTTOM, and on the baseline y
            // otherwise; for example, y 100 with a bounds bottom of 40 gives 60.
            val transY = (if (verticalAlignment == ALIGN_IMAGE_BOTTOM) bottom else y) - drawable.bounds.bottom

            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val rect = drawable.bounds

        // Makes the span rise bounds.bottom pixels above the baseline with nothing below it, so
        // the line height fits the image.
        if (fm != null) {
            fm.ascent = -rect.bottom
            fm.descent = 0

            fm.top = fm.ascent
            fm.bottom = 0
        }

        // The width is bounds.right, which includes any left offset of the bounds.
        return rect.right
    }

    companion object {

        private const val ALIGN_IMAGE_BOTTOM = 0
    }
}
