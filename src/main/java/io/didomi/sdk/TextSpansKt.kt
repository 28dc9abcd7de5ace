/*
 * Adds layout spans to Spanned text, working on SpannableString.valueOf(this). applyListMargins
 * finds numbered markers "1. ", "2. " and so on, plus the bullet marker, and attaches
 * LeadingMarginSpans whose width is a multiple of bulletIndent. applyExternalLinkIcons puts a
 * tinted, text-sized icon span over each EXTERNAL_LINK_MARKER. The two index helpers find where
 * list markers start and where their lines end.
 */
package io.didomi.sdk

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.LeadingMarginSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt

/**
 * Returns the index of the next "\n" at or after start, or text.length when none follows. For
 * "a\n1. x\n2. y", a start of 2 gives 6.
 */
fun findLineEnd(text: CharSequence, start: Int): Int {
    val lineEnd = text.indexOf("\n", start)
    return if (lineEnd > 0) lineEnd else text.length
}

/**
 * Returns where "N. " first appears at or after fromIndex, or -1 when it is absent. This is the
 * marker's start, not a sentence end: for "1. a\n2. b", index 2 gives 5.
 */
fun findSentenceEnd(text: CharSequence, sentenceIndex: Int, fromIndex: Int = 0): Int {
    return text.indexOf("$sentenceIndex. ", fromIndex)
}

/**
 * LeadingMarginSpan.Standard(0, rest) leaves first lines alone and indents wrapped lines, giving a
 * hanging indent. Item 1 gets 2 × bulletIndent from its marker to its line end. With bulletIndent
 * 10 and toInt truncation, the widths are 20, 26, 33 and 16.
 */
fun Spanned.applyListMargins(bulletIndent: Float): Spannable {
    val spannable = SpannableString.valueOf(this)
    val firstSentenceStart = findSentenceEnd(spannable, 1)
    if (firstSentenceStart >= 0) {
        val firstSentenceEnd = findLineEnd(spannable, firstSentenceStart)
        spannable.setSpan(
            LeadingMarginSpan.Standard(0, (bulletIndent * 2).toInt()),
            firstSentenceStart, firstSentenceEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        val secondSentenceStart = findSentenceEnd(spannable, 2)
        if (secondSentenceStart >= 0) {
            // Find last sentence
            var lastSentence = 2
            // Counts up until a marker is missing. With markers 1 to 4 present, the loop stops at
            // 5, and the decrement below makes 4 the last item.
            while (findSentenceEnd(spannable, lastSentence) > 0) {
                ++lastSentence
            }
            val lastSentenceStart = findSentenceEnd(spannable, --lastSentence)
            // When "10. " appears after item 2, items 2 to 9 get 2.6 × bulletIndent, and the span
            // from "10. " to the last item's line end gets the wider 3.3 ×. Otherwise, 2.6 ×
            // covers item 2 through the end of the last item's line.
            val subSentenceStart = findSentenceEnd(spannable, 10, secondSentenceStart)
            if (subSentenceStart < 0) {
                val secondSentenceEnd = findLineEnd(spannable, lastSentenceStart)
                spannable.setSpan(
                    LeadingMarginSpan.Standard(0, (bulletIndent * 2.6).toInt()),
                    secondSentenceStart, secondSentenceEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {
                spannable.setSpan(
                    LeadingMarginSpan.Standard(0, (bulletIndent * 2.6).toInt()),
                    secondSentenceStart, subSentenceStart,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                // This repeats the search above, so it equals subSentenceStart.
                val subSentenceNextStart = findSentenceEnd(spannable, 10, secondSentenceStart)
                val subSentenceNextEnd = findLineEnd(spannable, lastSentenceStart)
                spannable.setSpan(
                    LeadingMarginSpan.Standard(0, (bulletIndent * 3.3).toInt()),
                    subSentenceNextStart, subSentenceNextEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
    }

    val bulletStart = spannable.indexOf("\u2022 ")
    if (bulletStart >= 0) {
        // One span runs from the first bullet to the end of the last bullet's line, so any lines
        // between them are indented too.
        val bulletEnd = findLineEnd(spannable, spannable.lastIndexOf("\u2022 "))
        spannable.setSpan(
            LeadingMarginSpan.Standard(0, (bulletIndent * 1.6).toInt()),
            bulletStart, bulletEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    return spannable
}

private const val EXTERNAL_LINK_MARKER = "[\u00a7]"

/**
 * If the icon drawable cannot be loaded, the text is returned with no icon spans.
 */
fun Spanned.applyExternalLinkIcons(container: TextView, iconColors: ColorStateList): Spannable {
    val spannable = SpannableString.valueOf(this)
    val startIndex = spannable.indexOf(EXTERNAL_LINK_MARKER)
    if (startIndex >= 0) {
        val drawable = ResourcesCompat.getDrawable(
            container.resources,
            R.drawable.didomi_ic_external_link,
            null
        ) ?: return spannable

        // Height is 0.88 × textSize, and width keeps the icon's aspect ratio. A 40 px text size
        // with a 24×24 icon gives 35.2 px, rounded to 35×35. If intrinsicHeight is not positive,
        // the bounds are left unchanged.
        val intrinsicHeight = drawable.intrinsicHeight
        if (intrinsicHeight > 0) {
            val desiredHeightPx = container.textSize * 0.8800000000000001
            val desiredWidthPx = drawable.intrinsicWidth * desiredHeightPx / intrinsicHeight

            drawable.setBounds(
                0, 0,
                desiredWidthPx.roundToInt(), desiredHeightPx.roundToInt()
            )
        }

        DrawableCompat.setTintList(drawable, iconColors)

        // One drawable instance is shared by every span. Each span covers the marker's full
        // length, and the search resumes after it, so markers never overlap.
        var currentStartIndex = startIndex
        while (currentStartIndex >= 0) {
            val imageSpan = DrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
            spannable.setSpan(
                imageSpan,
                currentStartIndex,
                currentStartIndex + EXTERNAL_LINK_MARKER.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            currentStartIndex = spannable.indexOf(
                EXTERNAL_LINK_MARKER,
                currentStartIndex + EXTERNAL_LINK_MARKER.length
            )
        }
    }
    return spannable
}
