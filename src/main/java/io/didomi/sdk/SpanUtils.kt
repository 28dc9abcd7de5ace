/*
 * Helpers for labels that end in a "→" arrow. They can strip the arrow, append it, raise it with a
 * BaselineShiftSpan, or underline the text before it.
 */
package io.didomi.sdk

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

/**
 * Any text after the last arrow is dropped as well; with no arrow, the whole string is kept,
 * trimmed.
 */
internal fun String.stripArrow(): String = substringBeforeLast("→").trim()

internal fun String.toArrowSpannable(): SpannableString {
    val sanitized = trim()
    // For example, "  Read more " becomes "Read more →", while a string already ending in an arrow
    // is kept as is; an empty string gives just "→".
    return SpannableString(if (sanitized.endsWith("→")) sanitized else "$sanitized →".trim())
}

internal fun String.withArrowSpan(baselineShiftValue: Int = 5): SpannableString {
    val spannable = SpannableString(this)
    // The span starts one character before the arrow, which is the space in "text →". If the arrow
    // is at index 0 or 1, or there is no arrow (index -1 gives -2), no span is set.
    val arrowStart: Int = spannable.indexOf("→") - 1
    if (arrowStart > 0) {
        spannable.setSpan(
            BaselineShiftSpan(baselineShiftValue),
            arrowStart,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

internal fun SpannableString.underlineArrow(baselineShiftValue: Int = 5): SpannableString = apply {

    // For example, "Read more →" has its arrow at index 10, so "Read more" (0 to 9) is underlined
    // and " →" is shifted. Without a usable arrow, the whole text is underlined.
    val arrowStart: Int = indexOf("→") - 1
    if (arrowStart > 0) {
        setSpan(
            UnderlineSpan(),
            0,
            arrowStart,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            BaselineShiftSpan(baselineShiftValue),
            arrowStart,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } else {
        setSpan(
            UnderlineSpan(),
            0,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
