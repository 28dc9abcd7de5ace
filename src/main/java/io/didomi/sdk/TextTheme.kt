package io.didomi.sdk

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable

/**
 * A data class that represents a theme for a particular view
 */
data class TextTheme(
    val background: GradientDrawable? = null,
    val textColor: Int,
    val typeface: Typeface? = null
)
