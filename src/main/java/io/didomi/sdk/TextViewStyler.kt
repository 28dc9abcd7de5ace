/*
 * Styles text views from theme data: applyTextStyle picks colors, sizes, fonts and alignment by
 * TextKey, and applyTheme applies a TextTheme. TextViewStyler and its alias TextViewThemeUtils
 * only forward to these extension functions, so both paths behave the same.
 */
package io.didomi.sdk

import android.graphics.Typeface
import android.widget.TextView

/**
 * The styling functions below, for the callers that reach them through this name (or as
 * TextViewThemeUtils).
 */
internal object TextViewStyler {
    fun applyTextStyle(textView: TextView, type: TextKey, themeProvider: ThemeProvider) = textView.applyTextStyle(type, themeProvider)

    fun applyTheme(textView: TextView, theme: TextTheme) = textView.applyTheme(theme)
}

internal typealias TextViewThemeUtils = TextViewStyler

internal fun TextView.applyTextStyle(type: TextKey, themeProvider: ThemeProvider) {
    // Notice keys read from layoutHelper and preferences keys from shapeHelper. Only the two
    // description keys get the highlight color for links, and only when hasHighlight is set. Keys
    // not listed leave the view as it is.
    when (type) {
        TextKey.NOTICE_DESCRIPTION -> {
            // Alignment is applied before the typeface is set, so justifyOnLayout is told only
            // whether a font family exists.
            applyGravity(
                themeProvider.layoutHelper.descriptionAlignment,
                themeProvider.layoutHelper.descriptionFontFamily
            )
            setTextColor(themeProvider.layoutHelper.descriptionTextColor)
            setTextSize(themeProvider.layoutHelper.descriptionTextSize)
            typeface = themeProvider.layoutHelper.descriptionFontFamily
            if (themeProvider.hasHighlight) setLinkTextColor(themeProvider.highlightColor)
        }
        TextKey.NOTICE_TITLE -> {
            applyGravity(
                themeProvider.layoutHelper.titleAlignment,
                themeProvider.layoutHelper.titleFontFamily
            )
            setTextColor(themeProvider.layoutHelper.titleTextColor)
            setTextSize(themeProvider.layoutHelper.titleTextSize)
            typeface = themeProvider.layoutHelper.titleFontFamily
        }
        TextKey.PREFERENCES_DESCRIPTION -> {
            applyGravity(
                themeProvider.shapeHelper.descriptionAlignment,
                themeProvider.shapeHelper.descriptionFontFamily
            )
            setTextColor(themeProvider.shapeHelper.descriptionTextColor)
            setTextSize(themeProvider.shapeHelper.descriptionTextSize)
            typeface = themeProvider.shapeHelper.descriptionFontFamily
            if (themeProvider.hasHighlight) setLinkTextColor(themeProvider.highlightColor)
        }
        TextKey.PREFERENCES_TITLE -> {
            applyGravity(
                themeProvider.shapeHelper.titleAlignment,
                themeProvider.shapeHelper.titleFontFamily
            )
            setTextColor(themeProvider.shapeHelper.titleTextColor)
            setTextSize(themeProvider.shapeHelper.titleTextSize)
            typeface = themeProvider.shapeHelper.titleFontFamily
        }
        TextKey.PRIMARY -> {
            setTextColor(themeProvider.dimmedColor)
        }
        TextKey.SECONDARY -> {
            setTextColor(themeProvider.disabledTextColor)
        }
        else -> {
        }
    }
}

internal fun TextView.applyTheme(theme: TextTheme) {
    theme.background?.let {
        // The background is set through post, so it lands after the view processes its queued
        // work, while text color and typeface apply at once.
        post {
            background = it
        }
    }
    setTextColor(theme.textColor)
    // A null typeface keeps the view's current one.
    theme.typeface?.let {
        typeface = it
    }
}

private fun TextView.applyGravity(
    textAlignment: AppConfiguration.Theme.ContentThemeConfig.TextAlignment,
    typeface: Typeface?
) {
    gravity = textAlignment.gravity
    // Only JUSTIFY triggers justifyOnLayout; other alignments use gravity alone.
    if (textAlignment == AppConfiguration.Theme.ContentThemeConfig.TextAlignment.JUSTIFY) {
        justifyOnLayout(
            typeface != null
        )
    }
}
