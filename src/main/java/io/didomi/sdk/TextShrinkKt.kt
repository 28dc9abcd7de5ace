/*
 * Justifies the wrapped lines of a multi-line TextView in two passes. scheduleShrink waits for one
 * layout change; then buildShrunkContent records, for each eligible line, the absolute offsets of
 * its spaces and a bold length, and it builds a text in which those lines' words are joined with
 * no spaces. That text is shown first. A posted LineSpacingTask then calls justifyLines, which
 * measures each space-free line, turns the original text's interior spaces into transparent image
 * spans of equal width and turns each line's final space into a newline.
 */
package io.didomi.sdk

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import kotlin.math.floor
import kotlin.math.max
import kotlin.text.Regex

internal fun TextView.justifyLines(shrunkContent: ShrunkContent) {
    var editableContent = SpannableStringBuilder(shrunkContent.spanned)
    // When reserveSpace is set, 3 pixels are held back from the width spread over each line.
    val spaceForJustification =
        if (shrunkContent.reserveSpace) this@justifyLines.availableWidth - 3 else this@justifyLines.availableWidth
    for (lineInfo in shrunkContent.lines) {
        // Spread the remaining width of the line over its spaces
        val lineWidth = spaceForJustification - (layout.getLineWidth(lineInfo.index) + lineInfo.boldLength)
        val numberOfSpaces = lineInfo.spaceOffsets.size
        // The last space becomes a newline, so the gap is split over the others; for example, 300
        // available, a 240-pixel line, no bold and 4 spaces gives floor(60 / 3) = 20 pixels per
        // space, never less than 1.
        val spaceWidth = max(1, floor(lineWidth / (numberOfSpaces - 1)).toInt())
        Log.d("Space for line #${lineInfo.index}: $spaceWidth")
        val spaceDrawable = ColorDrawable(Color.TRANSPARENT)
        spaceDrawable.setBounds(0, 0, spaceWidth, 1)
        for ((index, offset) in lineInfo.spaceOffsets.withIndex()) {
            // Swapping one character for one newline keeps the length unchanged, so offsets
            // recorded for later lines stay valid while the break lands where the layout wrapped.
            if (index == lineInfo.spaceOffsets.lastIndex) {
                editableContent = editableContent.replace(
                    offset,
                    offset + 1,
                    "\n"
                )
            } else {
                // Center alignment for ImageSpan exists from Android Q on, and older versions use
                // the default alignment.
                editableContent.setSpan(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ImageSpan(
                        spaceDrawable,
                        ImageSpan.ALIGN_CENTER
                    ) else ImageSpan(spaceDrawable),
                    offset,
                    offset + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
    }
    // Puts back the original text, now with sized spaces and forced breaks.
    setText(editableContent)
}

internal fun TextView.scheduleShrink(shrinkLast: Boolean) {
    addOnLayoutChangeListener(
        object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed first so the shrink runs once, since setting the text below triggers
                // further layout changes.
                v.removeOnLayoutChangeListener(this)
                buildShrunkContent(shrinkLast)?.let { shrunkContent ->
                    Log.d("shrunkContent:\n${shrunkContent.content}")
                    // The space-free text is set before the justification is posted, so
                    // justifyLines reads line widths from the shrunk content rather than the
                    // original.
                    text = shrunkContent.content
                    post(LineSpacingTask(this@scheduleShrink, shrunkContent))
                }
            }
        }
    )
}

@Suppress("ComplexMethod")
internal fun TextView.buildShrunkContent(reserveSpace: Boolean): ShrunkContent? {
    // Build the new content and compute the location of the spaces on each line
    if (text.isNullOrBlank() || lineCount == 1) {
        // Nothing to do
        return null
    }
    val spanned = text as? Spanned ?: return null
    val availableWidth = availableWidth
    val spaceList = mutableListOf<ShrunkContent.LineInfo>()
    var shrunkText = ""
    for (i in 0 until lineCount) {
        val lineWidth = layout.getLineWidth(i)
        val startOffset = layout.getLineStart(i)
        val endOffset = layout.getLineEnd(i)
        val lineText = spanned.subSequence(startOffset, endOffset)
        val lineEnd =
            if (i < lineCount - 1 && !lineText.endsWith("\n") && !lineText.isListItem() && lineWidth < availableWidth) {
                Log.d("line #$i is large enough")
                // Identify all spaces in the line
                val spacesInLine = mutableListOf<Int>()
                // Offsets are stored relative to the whole text, which justifyLines edits
                // directly.
                var spaceOffset = lineText.indexOf(" ", 0)
                while (spaceOffset >= 0) {
                    spacesInLine.add(startOffset + spaceOffset)
                    spaceOffset = lineText.indexOf(" ", spaceOffset + 1)
                }

                // Identify all bold styles in the line and their length
                var boldLength = 0
                if (lineText is Spannable) {
                    val styles = lineText.getSpans(0, lineText.length, StyleSpan::class.java)
                    // boldLength counts characters covered by bold spans, and justifyLines adds it
                    // to the measured line width.
                    val boldStyles = styles.filter { it.style == Typeface.BOLD }
                    for (boldStyle in boldStyles) {
                        boldLength +=
                            lineText.getSpanEnd(boldStyle) - lineText.getSpanStart(boldStyle)
                    }
                }
                ShrunkContent.LineInfo(i, spacesInLine, boldLength).also {
                    spaceList.add(it)
                    Log.d("lineInfo: $it")
                }
                // Send back words on the line to compose the shrunk text
                lineText.trim().split(Regex("\\s+"))
            } else {
                // Anything else is an actual new line and we need to keep its content
                Log.d("line #$i is not large enough or the last one")
                listOf(lineText.trim())
            }
        shrunkText += lineEnd.joinToString("", "", "\n")
    }
    // Null when no line qualified, so scheduleShrink leaves the text untouched.
    if (spaceList.isEmpty()) {
        // Nothing to do
        return null
    }

    // The new text, the list of spaces per line and the spanned version of the text
    return ShrunkContent(spaceList, spanned, shrunkText, reserveSpace)
}

/**
 * Width inside the horizontal padding, which is zero or negative before the view is measured.
 */
internal val TextView.availableWidth: Int
    get() = measuredWidth - paddingEnd - paddingStart

internal fun CharSequence.isListItem(): Boolean {
    // Bullets and numbered list items should not be shrunk & justified
    val listItemRegex = Regex("^(\u2022|\\d+\\.)\\s.+")
    return listItemRegex.containsMatchIn(this)
}
