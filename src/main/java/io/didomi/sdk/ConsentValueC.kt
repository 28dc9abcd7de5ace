/*
 * Derives colors and button backgrounds from the app configuration's theme, which is read through
 * ThemeConfigInitializer on first access. Every value is lazy, so it is computed only when first
 * read and then kept for the object's lifetime. The disabled, divider and tint colors are
 * dimmedColor, the contrast color of the theme background, with a new alpha. logoColor picks a
 * dark or light resource depending on whether dimmedColor is white. The highlight button theme
 * feeds primaryBackground and buttonColor, and the regular theme feeds secondaryBackground and
 * secondaryButtonColor, with fallbacks for null fields.
 */
package io.didomi.sdk

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils

internal class ConsentValueC constructor(
    configurationRepository: ConfigurationRepository,
    val resourcesHelper: LocaleResources,
) {

    val config: AppConfiguration.Theme by lazy(ThemeConfigInitializer(configurationRepository))
    /**
     * True only when linkColor has non-whitespace content.
     */
    val hasHighlight: Boolean by lazy {
        config.linkColor.isNotBlank()
    }

    private val themeConfig: AppConfiguration.Theme.ButtonsThemeConfig by lazy {
        config.buttonsThemeConfig
    }

    val layoutHelper by lazy { TextStyles(this) }

    val shapeHelper by lazy { TextStyleProvider(this) }

    val hasCustomFooter: Boolean by lazy {
        // Reading this also creates layoutHelper, because it checks layoutHelper's bold flag
        // whenever fullscreen is false.
        config.fullscreen || layoutHelper.isBoldEnabled
    }

    // Text color contrasting with the theme background color
    val dimmedColor: Int by lazy {
        TextColorHelper.parseColor(
            TextColorHelper.getContrastColor(config.backgroundColor.takeIf { it.isNotBlank() } ?: ""),
        )
    }

    private val primaryTextColor: Int by lazy {
        // Falls back to the theme's main color when the highlight button has no background color.
        TextColorHelper.parseColor(
            themeConfig.highlight.backgroundColor ?: config.color,
        )
    }

    private val secondaryTextColor: Int by lazy {
        TextColorHelper.parseColor(
            themeConfig.regular.backgroundColor ?: ""
        )
    }

    val backgroundColor: Int by lazy {
        TextColorHelper.parseColor(config.backgroundColor.takeIf { it.isNotBlank() } ?: "")
    }

    private val buttonTextColor: Int by lazy {
        TextColorHelper.parseColor(config.color.takeIf { it.isNotBlank() } ?: "")
    }

    val disabledTextColor: Int by lazy {
        // An alpha of 179 out of 255 is about 70% opacity.
        ColorUtils.setAlphaComponent(
            dimmedColor, 179
        )
    }

    val dividerColor: Int by lazy {
        // An alpha of 32 out of 255 is about 12.5% opacity.
        ColorUtils.setAlphaComponent(
            dimmedColor, 32
        )
    }

    private val tintColor: Int by lazy {
        // An alpha of 10 out of 255 is about 4% opacity, giving a faint tint.
        ColorUtils.setAlphaComponent(
            dimmedColor, 10
        )
    }

    val logoColor: Int by lazy {
        // Uses the dark logo when dimmedColor is white, and the light logo otherwise.
        val logoColor = if (isColorUnset()) {
            R.color.didomi_dark_logo
        } else {
            R.color.didomi_light_logo
        }

        resourcesHelper.getColor(logoColor)
    }

    val highlightColor: Int by lazy {
        TextColorHelper.parseColor(config.linkColor)
    }

    // True when the contrast text color is white
    fun isColorUnset(): Boolean = dimmedColor == Color.WHITE

    val primaryBackground by lazy {
        createStrokedDrawable(
            themeConfig.highlight,
            primaryTextColor
        )
    }

    val buttonColor: Int by lazy {
        val backgroundColor = themeConfig.highlight.backgroundColor
        // Tries the explicit text color first, then the contrast of the highlight background, then
        // the contrast of the theme color.
        val textColor = themeConfig.highlight.textColor
            ?: backgroundColor?.let { TextColorHelper.getContrastColor(it) }
            ?: TextColorHelper.getContrastColor(config.color)
        TextColorHelper.parseColor(
            textColor
        )
    }

    fun createPrimaryBackground(): GradientDrawable {
        return GradientDrawable().apply {
            // A radius of 4 dp is converted to pixels; for example, density 2 gives 8 px.
            cornerRadius = 4 * resourcesHelper.density
            setColor(tintColor)
        }
    }

    val secondaryBackground by lazy {
        createStrokedDrawable(
            themeConfig.regular,
            secondaryTextColor
        )
    }

    val secondaryButtonColor: Int by lazy {
        val backgroundColor = themeConfig.regular.backgroundColor
        val textColor = themeConfig.regular.textColor
            ?: backgroundColor?.let { TextColorHelper.getContrastColor(it) }
            ?: TextColorHelper.getContrastColor(String.format("#%06x", 0xffffff and secondaryTextColor))
        TextColorHelper.parseColor(
            textColor
        )
    }

    private fun createStrokedDrawable(
        theme: AppConfiguration.Theme.ButtonsThemeConfig.ButtonTheme,
        textColor: Int,
    ): GradientDrawable {
        return GradientDrawable().apply {
            // When sizesInDp is set, the radius and border width are scaled by density; for
            // example, radius 6 at density 3 becomes 18 px. Otherwise they are used as pixels.
            theme.sizesInDp.let { sizesInDp ->
                theme.borderRadius?.toFloat()?.let {
                    cornerRadius =
                        if (sizesInDp) it * resourcesHelper.density
                        else it
                } ?: run {
                    cornerRadius = 0f
                }

                // If either the border color or the border width is null, the chain yields null
                // and the stroke is set to width 0.
                theme.borderColor?.let { borderColor ->
                    theme.borderWidth?.toInt()?.let { borderWidth ->
                        val borderWidthPx =
                            if (sizesInDp) (borderWidth * resourcesHelper.density).toInt() else borderWidth
                        setStroke(borderWidthPx, TextColorHelper.parseColor(borderColor))
                    }
                } ?: run {
                    setStroke(0, 0)
                }
            }
            // Fills the shape with the color that is passed in; both callers pass a color parsed
            // from the button's background.
            setColor(textColor)
        }
    }

    companion object
}
