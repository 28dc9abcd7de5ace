package io.didomi.sdk

import android.graphics.Typeface

/**
 * A helper class to speed up text theme calculation.
 * The properties are not initialized until they are needed.
 *
 * @param themeProvider class containing methods to retrieve theme properties
 */
class TextStyles(private val themeProvider: ConsentValueC) {

    /**
     * Each value is computed from the configuration on first access and then cached, so later
     * configuration changes are not reflected in this instance.
     */
    val isBoldEnabled by lazy {
        themeProvider.config.preferences.isBold
    }

    private val primaryTypeface: Typeface? by lazy {
        themeProvider.config.preferences.primaryFontFamily.toSlug()?.let {
            themeProvider.resourcesHelper.getTypeface(it)
        }
    }

    /**
     * Falls back to the primary font family when no secondary one is set; if the slug is null, the
     * typeface stays null.
     */
    val secondaryTypeface: Typeface? by lazy {
        (themeProvider.config.preferences.secondaryFontFamily
            ?: themeProvider.config.preferences.primaryFontFamily).toSlug()?.let {
            themeProvider.resourcesHelper.getTypeface(it)
        }
    }

    val fontFamily by lazy {
        themeProvider.config.preferences.primaryAlignment.let {
            // Fall back to the default alignment if none is set
            it ?: themeProvider.config.preferences.defaultAlignment
        }.let {
            // Map the label to the enum
            AppConfiguration.Theme.ContentThemeConfig.TextAlignment.fromLabel(it)
        }
    }

    val textColor by lazy {
        (themeProvider.config.preferences.primaryTextColor
            ?: themeProvider.config.preferences.fallbackTextColor)?.let {
            // The specific color wins over fallbackTextColor; dimmedColor is used only when this
            // yields null, for example when neither color is set.
            TextColorHelper.instance.parseColor(it)
        } ?: themeProvider.dimmedColor
    }

    /**
     * Order is primaryTextSize, then defaultTextSize, then 16f. Example: primary unset and default
     * 14 gives 14f.
     */
    val textSize by lazy {
        (themeProvider.config.preferences.primaryTextSize?.toFloat()
            ?: themeProvider.config.preferences.defaultTextSize?.toFloat())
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

    val titleFontFamily by lazy {
        themeProvider.config.preferences.titleAlignment.let {
            // Fall back to the default alignment if none is set
            it ?: themeProvider.config.preferences.defaultAlignment
        }.let {
            // Map the label to the enum
            AppConfiguration.Theme.ContentThemeConfig.TextAlignment.fromLabel(it)
        }
    }

    val titleTypeface: Typeface? by lazy {
        (themeProvider.config.preferences.titleTypefaceFamily
            ?: themeProvider.config.preferences.primaryFontFamily).toSlug()?.let {
            themeProvider.resourcesHelper.getTypeface(it)
        }
    }

    val titleColor: Int by lazy {
        (themeProvider.config.preferences.titleTextColor
            ?: themeProvider.config.preferences.fallbackTextColor)?.let {
            TextColorHelper.instance.parseColor(it)
        } ?: themeProvider.dimmedColor
    }

    /**
     * Same order as textSize, but the final default is 24f. Example: both unset gives 24f.
     */
    val titleSize: Float by lazy {
        (themeProvider.config.preferences.titleTextSize?.toFloat()
            ?: themeProvider.config.preferences.defaultTextSize?.toFloat())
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
