package io.didomi.sdk

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.widget.Button

/**
 * Apply Didomi 'Text Button' style, i.e. a button that has no background or border, and keeps the
 * text color applied to it
 */
internal fun Button.applyTextButtonStyle(theme: TextTheme) {
    // A transparent drawable replaces the platform button background, so no fill or border is
    // drawn.
    val buttonBackground = GradientDrawable()
    buttonBackground.setColor(Color.TRANSPARENT)
    background = buttonBackground

    for (drawable in compoundDrawablesRelative) {
        // Entries can be null for unset sides. SRC_IN recolors each icon to the text color while
        // keeping its shape.
        drawable?.colorFilter = PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN)
    }

    applyTheme(theme)

    // This is set after applyTheme, so the bold face stays even if applyTheme sets a typeface.
    typeface = Typeface.DEFAULT_BOLD
}

/**
 * Apply Didomi 'Outlined Button' style, i.e. a button that has a transparent background and a
 * rounded border in the text color
 */
internal fun Button.applyOutlinedButtonStyle(theme: TextTheme) {
    val buttonBackground = GradientDrawable()
    // Sizes are in dp scaled to pixels. At density 2.0 the radius is 10px and the stroke 2px. At
    // 1.5 the stroke truncates to 1px.
    buttonBackground.cornerRadius = 5 * resources.displayMetrics.density
    buttonBackground.setColor(Color.TRANSPARENT)
    buttonBackground.setStroke((1 * resources.displayMetrics.density).toInt(), theme.textColor)
    background = buttonBackground

    for (drawable in compoundDrawablesRelative) {
        drawable?.colorFilter = PorterDuffColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN)
    }

    applyTheme(theme)
}

/**
 * Add an underline to the text if the current SDK is below minSdk
 * @param minSdk The minimum SDK for which we don't need to add the underline
 */
internal fun Button.underlineBelowSdk(minSdk: Int = 26) {
    if (Build.VERSION.SDK_INT < minSdk) {
        // The `or` keeps the existing paint flags. With the default of 26, only API 25 and lower
        // get the underline.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
