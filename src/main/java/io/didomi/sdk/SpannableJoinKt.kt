package io.didomi.sdk

import android.text.SpannableStringBuilder
import android.text.SpannedString

/**
 * Joins the items into a [SpannedString] while preserving any spans within the items.
 */
fun <T> Iterable<T>.joinToSpannedString(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
        transform: ((T) -> CharSequence)? = null): SpannedString {
    // Joining into a SpannableStringBuilder keeps each item's spans; SpannedString then freezes
    // the joined result.
    return SpannedString(joinTo(SpannableStringBuilder(), separator, prefix, postfix, limit, truncated, transform))
}
