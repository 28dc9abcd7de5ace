/*
 * Runnable posted after the shrunk text is shown: it justifies the lines, then lowers the line
 * spacing multiplier by 0.06.
 */
package io.didomi.sdk

import android.widget.TextView

internal class LineSpacingTask(private val textView: TextView, private val shrunk: ShrunkContent) : Runnable {

    override fun run() {
        textView.justifyLines(shrunk)
        textView.setLineSpacing(
            textView.lineSpacingExtra,
            textView.lineSpacingMultiplier - 0.06f
        )
    }
}
