package io.didomi.sdk

import android.text.Spanned

/**
 * A data class to hold the parameters for justifying the text.
 * It contains, for each line, the indexes of its spaces and the
 * count of bold characters, along with the original and shrunk
 * content and whether the font family is customized.
 */
internal data class JustificationParameters(
    val lineInfoList: List<LineInfo>,
    val originalContent: Spanned,
    val shrunkContent: String,
    val isFontFamilyCustomized: Boolean
) {
    /**
     * There is one entry per laid-out line, keyed by lineIndex. Its space indexes and bold count
     * apply only to that line.
     */
    data class LineInfo(
        val lineIndex: Int,
        val spaceIndexes: List<Int>,
        val boldCharactersCount: Int
    )
}
