package io.didomi.sdk

/**
 * The consent screens' theme, read from the app configuration's theme (`theme` in the config).
 * The theme is read on first use, so a provider made before the configuration has loaded sees
 * the loaded one.
 */
class ThemeProvider(themeConfig: () -> AppConfiguration.Theme) {

    val config: AppConfiguration.Theme by lazy(themeConfig)

    /** The theme's main colour, used for highlights such as links */
    val highlightColor: Int by lazy { TextColorHelper.parseColor(config.color) }

    /** Whether the configuration leaves the theme's colour at the SDK's default */
    fun isColorUnset(): Boolean = config.color.equals(DEFAULT_THEME.color, ignoreCase = true)

    /** Whether the configuration sets its own theme colour to highlight with */
    fun hasHighlight(): Boolean = !isColorUnset()

    private companion object {
        val DEFAULT_THEME = AppConfiguration.Theme()
    }
}

/** The name some views and holders give the theme provider */
typealias ConsentValueC = ThemeProvider
