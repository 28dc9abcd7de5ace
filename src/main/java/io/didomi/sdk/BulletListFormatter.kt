/*
 * Justifies wrapped lines of a TextView's text by widening the spaces between words, leaving
 * bullet lines, paragraph ends and the last line unchanged. justifyOnLayout waits for the first
 * layout, then calls buildListParameters to pick the lines to stretch, record their space
 * positions and build a condensed text. It shows that condensed text, and on the next frame
 * justifyListItems measures the laid-out condensed lines and rebuilds the original text with
 * enlarged spaces. The space indexes point into the original content, so they stay valid because
 * justifyListItems starts again from that content.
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

internal fun TextView.justifyListItems(
    parameters: JustificationParameters
) {
    // Starts again from the original content, so the space indexes recorded by buildListParameters
    // still point at the right characters.
    val modifiedText = SpannableStringBuilder(parameters.originalContent)
    val displayWidth = getAvailableWidth().let {
        if (parameters.isFontFamilyCustomized) {
            it - 3
        } else {
            it
        }
    }
    parameters.lineInfoList.forEach { lineInfo ->
        val lineWidth = layout.getLineWidth(lineInfo.lineIndex) + lineInfo.boldCharactersCount
        // Spreads the free width over all recorded spaces except the last one, which becomes the
        // line break. For example, with a display width of 300, a line width of 260 and 5 spaces,
        // each of the 4 gaps gets (300 - 260) / 4 = 10 px. The result is never less than 1 px.
        val expandedSpaceSize = max(
            1,
            floor((displayWidth - lineWidth) / (lineInfo.spaceIndexes.size - 1)).toInt()
        )
        // One transparent drawable, one pixel high, is shared by every gap on this line. It is
        // drawn in place of a space to make that space as wide as the drawable's bounds.
        val drawable = ColorDrawable(Color.TRANSPARENT)
        drawable.setBounds(0, 0, expandedSpaceSize, 1)
        lineInfo.spaceIndexes.forEachIndexed { index, spaceIndex ->
            if (index == lineInfo.spaceIndexes.lastIndex) {
                // Forces the break at the same place as in the original layout. The replacement is
                // one character for one character, so the indexes after it do not shift.
                modifiedText.replace(spaceIndex, spaceIndex + 1, "\n")
            } else {
                // Set a span to expand the space in this position
                modifiedText.setSpan(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageSpan(
                            drawable,
                            ImageSpan.ALIGN_CENTER
                        )
                    } else {
                        ImageSpan(drawable)
                    },
                    spaceIndex,
                    spaceIndex + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
    }
    // Setting the text triggers a new layout with the stretched spaces.
    text = modifiedText
}

fun TextView.justifyOnLayout(isFontFamilyCustomized: Boolean) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
            // Removes the listener before changing the text so that the layout passes that follow
            // do not run justification again.
            v.removeOnLayoutChangeListener(this)
            this@justifyOnLayout.buildListParameters(isFontFamilyCustomized)?.let { parameters ->
                this@justifyOnLayout.text = parameters.shrunkContent
                // Posted so that justifyListItems runs only after the condensed text has been laid
                // out.
                this@justifyOnLayout.post(object : Runnable {
                    override fun run() {
                        this@justifyOnLayout.justifyListItems(parameters)
                        val currentSpacingMultiplier = this@justifyOnLayout.lineSpacingMultiplier
                        // Lowers the line spacing multiplier by a fixed amount after justification
                        // and keeps the extra spacing unchanged.
                        this@justifyOnLayout.setLineSpacing(
                            this@justifyOnLayout.lineSpacingExtra,
                            currentSpacingMultiplier - 0.06f
                        )
                    }
                })
            }
        }
    })
}

@Suppress("MagicNumber")
internal fun TextView.buildListParameters(
    isFontFamilyCustomized: Boolean
): JustificationParameters? {
    // There is nothing to justify in blank or single-line text. Text that is not Spanned is also
    // skipped, because the span-based rebuild needs it.
    if (text.isNullOrBlank() || lineCount == 1) {
        return null
    }
    val contentText = (text as? Spanned) ?: return null

    var shrunkContent = ""
    val availableWidth = getAvailableWidth()
    val listParams = ArrayList<JustificationParameters.LineInfo>()

    for (lineIndex in (0 until lineCount)) {
        val lineWidth = layout.getLineWidth(lineIndex)
        val startIndex = layout.getLineStart(lineIndex)
        val endIndex = layout.getLineEnd(lineIndex)
        val lineString = contentText.subSequence(startIndex, endIndex)
        // Only a line that wrapped inside a paragraph is stretched. That means it is not the last
        // line, does not end with a newline, does not start like a bullet or number item, and is
        // narrower than the available width.
        if (lineIndex < lineCount - 1 &&
            !lineString.endsWith("\n") &&
            !lineString.isBulletLine() &&
            lineWidth < availableWidth
        ) {
            // Extract the indices of all spaces
            var spaceIndex = lineString.indexOf(" ", 0)
            // Stores the positions as absolute offsets into the full content, not into the line.
            val spaceIndexes = ArrayList<Int>()
            while (spaceIndex >= 0) {
                spaceIndexes.add(spaceIndex + startIndex)
                spaceIndex = lineString.indexOf(" ", spaceIndex + 1)
            }
            // Counts the characters covered by bold StyleSpans in the line. The count is used
            // later as a pixel correction. It is only found when the subsequence is Spannable;
            // otherwise it is 0.
            val extraWidth = (lineString as? Spannable)?.let { spannable ->
                spannable.getSpans(
                    0,
                    lineString.length,
                    StyleSpan::class.java
                ).filter { it.style == Typeface.BOLD }.sumOf {
                    spannable.getSpanEnd(it) - spannable.getSpanStart(it)
                }
            } ?: 0
            listParams.add(
                JustificationParameters.LineInfo(lineIndex, spaceIndexes, extraWidth)
            )
            // Joins the words of a justified line with no separator. For example, "Lorem ipsum
            // dolor " becomes "Loremipsumdolor\n", so each source line keeps its own row and the
            // same line index.
            shrunkContent += lineString.trim().split(Regex("\\s+")).joinToString("", postfix = "\n")
        } else {
            // Any other line is kept, trimmed, on its own row, so the row numbering matches the
            // original layout.
            shrunkContent = shrunkContent + lineString.trim() + "\n"
        }
    }
    if (listParams.isEmpty()) {
        return null
    }

    return JustificationParameters(
        listParams, contentText, shrunkContent, isFontFamilyCustomized
    )
}

/**
 * Gives 0 or a negative value before the view has been measured.
 */
fun TextView.getAvailableWidth(): Int {
    return measuredWidth - paddingEnd - paddingStart
}

fun CharSequence.isBulletLine(): Boolean {
    // Matches text that starts with a bullet character or a number followed by a dot, then
    // whitespace and at least one more character. For example, "1. Item" and "• Item" match, but
    // "1.Item" does not.
    return Regex("^(\u2022|\\d+\\.)\\s.+").containsMatchIn(this)
}
