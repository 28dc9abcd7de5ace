package io.didomi.sdk

import android.graphics.Typeface

/**
 * A helper class to speed up text theme calculation.
 * The properties are not initialized until they are needed.
 *
 * @param themeProvider class containing methods to retrieve theme properties
 */
internal class TextStyles(private val themeProvider: ConsentValueC) {

    /**
     * Each value is computed from the configuration on first access and then cached, so later
     * configuration changes are not reflected in this instance.
     */
    val isBoldEnabled by lazy {
        themeProvider.config.preferences.stickyButtons
    }

    private val primaryTypeface: Typeface? by lazy {
        themeProvider.config.preferences.fontFamily.toSlug()?.let {
            themeProvider.resourcesHelper.getFont(it)
        }
    }

    /**
     * Falls back to the font family when no description font family is set; if the slug is null, the
     * typeface stays null.
     */
    val descriptionFontFamily: Typeface? by lazy {
        (themeProvider.config.preferences.descriptionFontFamily
            ?: themeProvider.config.preferences.fontFamily).toSlug()?.let {
            themeProvider.resourcesHelper.getFont(it)
        }
    }

    val descriptionAlignment by lazy {
        themeProvider.config.preferences.descriptionAlignment.let {
            // Fall back to the default alignment if none is set
            it ?: themeProvider.config.preferences.alignment
        }.let {
            // Map the label to the enum
            AppConfiguration.Theme.ContentThemeConfig.TextAlignment.fromValue(it)
        }
    }

    val descriptionTextColor by lazy {
        (themeProvider.config.preferences.descriptionTextColor
            ?: themeProvider.config.preferences.textColor)?.let {
            // The specific color wins over textColor; dimmedColor is used only when this
            // yields null, for example when neither color is set.
            TextColorHelper.parseColor(it)
        } ?: themeProvider.dimmedColor
    }

    /**
     * Order is descriptionTextSize, then textSize, then 16f. Example: description unset and textSize
     * 14 gives 14f.
     */
    val descriptionTextSize by lazy {
        (themeProvider.config.preferences.descriptionTextSize?.toFloat()
            ?: themeProvider.config.preferences.textSize?.toFloat())
            ?: 16f
    }

    val primaryStyle by lazy {
        TextTheme(themeProvider.primaryBackground, themeProvider.buttonColor, primaryTypeface)
    }
    val secondaryStyle by lazy {
        TextTheme(themeProvider.secondaryBackground, themeProvider.secondaryButtonColor, primaryTypeface)
    }
    val defaultStyle by lazy { TextTheme(null, themeProvider.dimmedColor, primaryTypeface) }
    val fallbackStyle by lazy { TextTheme(null, themeProvider.highlightColor, primaryTypeface) }

    val titleAlignment by lazy {
        themeProvider.config.preferences.titleAlignment.let {
            // Fall back to the default alignment if none is set
            it ?: themeProvider.config.preferences.alignment
        }.let {
            // Map the label to the enum
            AppConfiguration.Theme.ContentThemeConfig.TextAlignment.fromValue(it)
        }
    }

    val titleFontFamily: Typeface? by lazy {
        (themeProvider.config.preferences.titleFontFamily
            ?: themeProvider.config.preferences.fontFamily).toSlug()?.let {
            themeProvider.resourcesHelper.getFont(it)
        }
    }

    val titleTextColor: Int by lazy {
        (themeProvider.config.preferences.titleTextColor
            ?: themeProvider.config.preferences.textColor)?.let {
            TextColorHelper.parseColor(it)
        } ?: themeProvider.dimmedColor
    }

    /**
     * Same order as descriptionTextSize, but the final default is 24f. Example: both unset gives 24f.
     */
    val titleTextSize: Float by lazy {
        (themeProvider.config.preferences.titleTextSize?.toFloat()
            ?: themeProvider.config.preferences.textSize?.toFloat())
            ?: 24f
    }

    /**
     * Chooses a [TextTheme] for the given button type.
     */
    fun getStyle(format: AppConfiguration.Theme.ButtonType) =
        when (format) {
            // The when has no else branch, so any new ButtonType value needs a style here or this
            // will not compile.
            AppConfiguration.Theme.ButtonType.PRIMARY -> primaryStyle
            AppConfiguration.Theme.ButtonType.SECONDARY -> secondaryStyle
            AppConfiguration.Theme.ButtonType.NONE -> defaultStyle
        }

    companion object
}
