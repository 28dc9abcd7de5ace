/*
 * Builds text themes and single text attributes from the theme configuration that themeProvider
 * exposes. Each value is a lazy property, computed the first time it is read and then cached for
 * the life of the object, so later changes to the configuration are not picked up. Fonts are found
 * by turning a configured family name into a slug and passing it to the resources helper. Title
 * and description settings fall back to the general preference, and then to a default.
 */
package io.didomi.sdk

import android.graphics.Typeface

/**
 * A class that provides reusable text styles based on the SDK theme.
 */
internal class TextStyleProvider(private val themeProvider: ThemeProvider) {
    /** Typeface of the theme's font family */
    private val baseFont: Typeface? by lazy {
        // A null slug leaves the typeface null without calling getFont.
        themeProvider.config.preferences.fontFamily
            .toSlug()
            ?.let { themeProvider.resourcesHelper.getFont(it) }
    }

    /** Typeface of the title font family, or of the font family if there is none */
    private val headerFont: Typeface? by lazy {
        (themeProvider.config.preferences.titleFontFamily ?: themeProvider.config.preferences.fontFamily)
            .toSlug()
            ?.let { themeProvider.resourcesHelper.getFont(it) }
    }

    /**
     * Only paragraphStyle, headingStyle and sectionStyle set a background; the other themes set
     * only a text color and a typeface.
     */
    val paragraphStyle: TextTheme by lazy {
        TextTheme(
            background = themeProvider.primaryBackground,
            textColor = themeProvider.buttonColor,
            typeface = baseFont
        )
    }

    val headingStyle: TextTheme by lazy {
        TextTheme(
            background = themeProvider.secondaryBackground,
            textColor = themeProvider.secondaryButtonColor,
            typeface = baseFont
        )
    }

    val textTheme: TextTheme by lazy {
        TextTheme(
            textColor = themeProvider.dimmedColor,
            typeface = baseFont
        )
    }

    val titleStyle: TextTheme by lazy {
        TextTheme(
            textColor = themeProvider.highlightColor,
            typeface = baseFont
        )
    }

    /**
     * This style and accentStyle use descriptionFontFamily instead of baseFont, so a configured
     * description family takes effect here.
     */
    val fallbackStyle: TextTheme by lazy {
        TextTheme(
            textColor = themeProvider.dimmedColor,
            typeface = descriptionFontFamily
        )
    }

    val accentStyle: TextTheme by lazy {
        TextTheme(
            textColor = themeProvider.disabledTextColor,
            typeface = descriptionFontFamily
        )
    }

    val footerStyle: TextTheme by lazy {
        TextTheme(
            textColor = themeProvider.dimmedColor,
            typeface = headerFont
        )
    }

    val captionStyle: TextTheme by lazy {
        TextTheme(
            textColor = themeProvider.disabledTextColor,
            typeface = headerFont
        )
    }

    /**
     * Unlike paragraphStyle, which reads the primaryBackground value, this calls
     * createPrimaryBackground the first time it is read.
     */
    val sectionStyle: TextTheme by lazy {
        TextTheme(
            background = themeProvider.createPrimaryBackground(),
            textColor = themeProvider.dimmedColor,
            typeface = baseFont
        )
    }

    /**
     * The description alignment label wins over the general alignment, which always has a value.
     */
    val descriptionAlignment: AppConfiguration.Theme.ContentThemeConfig.TextAlignment by lazy {
        AppConfiguration.Theme.ContentThemeConfig.TextAlignment.fromValue(
            themeProvider.config.preferences.descriptionAlignment
                ?: themeProvider.config.preferences.alignment
        )
    }

    /**
     * Example: with no descriptionTextColor but a textColor set, the parsed textColor is used;
     * with neither set, dimmedColor is used.
     */
    val descriptionTextColor: Int by lazy {
        (themeProvider.config.preferences.descriptionTextColor ?: themeProvider.config.preferences.textColor)?.let {
            TextColorHelper.parseColor(it)
        } ?: themeProvider.dimmedColor
    }

    /**
     * Example: descriptionTextSize null and textSize 14 gives 14f; both null gives 16f.
     */
    val descriptionTextSize: Float by lazy {
        (themeProvider.config.preferences.descriptionTextSize ?: themeProvider.config.preferences.textSize)?.toFloat() ?: 16f
    }

    val descriptionFontFamily: Typeface? by lazy {
        // Description font family, falling back to the font family
        (themeProvider.config.preferences.descriptionFontFamily ?: themeProvider.config.preferences.fontFamily)
            .toSlug()
            ?.let { themeProvider.resourcesHelper.getFont(it) }
    }

    /**
     * Uses the same order as descriptionAlignment: the title label first, then the general
     * alignment.
     */
    val titleAlignment: AppConfiguration.Theme.ContentThemeConfig.TextAlignment by lazy {
        AppConfiguration.Theme.ContentThemeConfig.TextAlignment.fromValue(
            themeProvider.config.preferences.titleAlignment
                ?: themeProvider.config.preferences.alignment
        )
    }

    /**
     * Follows the same fallback chain as headerFont, but keeps its own lazy cache.
     */
    val titleFontFamily: Typeface? by lazy {
        // Title font family, falling back to the font family
        (themeProvider.config.preferences.titleFontFamily ?: themeProvider.config.preferences.fontFamily)
            .toSlug()
            ?.let { themeProvider.resourcesHelper.getFont(it) }
    }

    /**
     * Uses the same fallback order as descriptionTextColor and ends at dimmedColor when no color
     * is configured.
     */
    val titleTextColor: Int by lazy {
        (themeProvider.config.preferences.titleTextColor ?: themeProvider.config.preferences.textColor)?.let {
            TextColorHelper.parseColor(it)
        } ?: themeProvider.dimmedColor
    }

    /**
     * Same fallback order as descriptionTextSize, but the default is 18f.
     */
    val titleTextSize: Float by lazy {
        (themeProvider.config.preferences.titleTextSize ?: themeProvider.config.preferences.textSize)?.toFloat() ?: 18f
    }

    companion object
}
