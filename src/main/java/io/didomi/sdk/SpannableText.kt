/*
 * Helpers for labels that end in an arrow "→". They strip the arrow, append it once, and style the
 * arrow part with a ColoredSpan while underlining the text before it.
 */
package io.didomi.sdk

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

internal fun String.textBeforeArrow(): String = this.substringBeforeLast("→").trim()

internal fun String.appendArrow(): SpannableString {
    val text = this.trim()
    // Prevents a double arrow. Trimming also covers blank input: "" becomes "→", and " Learn more
    // " becomes "Learn more →".
    return SpannableString(if (text.endsWith("→")) text else "$text →".trim())
}

internal fun String.buildArrowSpannable(
    arrowColor: Int = 5,
): SpannableString {
    val spannable = SpannableString(this)
    // The span starts one character before the arrow. For example, "Read →" gives 5 - 1 = 4, so
    // the span covers " →". A missing arrow, or one at index 0 or 1, gives no span.
    val arrowIndex = spannable.indexOf("→") - 1
    if (arrowIndex > 0) {
        spannable.setSpan(
            ColoredSpan(arrowColor),
            arrowIndex,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

internal fun SpannableString.applyArrowSpan(arrowColor: Int = 5): SpannableString {
    val arrowIndex = this.indexOf("→") - 1
    if (arrowIndex > 0) {
        this.setSpan(
            UnderlineSpan(),
            0,
            arrowIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.setSpan(
            ColoredSpan(arrowColor),
            arrowIndex,
            this.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } else {
        // Without a usable arrow position, the whole text is underlined.
        this.setSpan(
            UnderlineSpan(),
            0,
            this.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return this
}
