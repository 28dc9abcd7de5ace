package io.didomi.sdk

import android.graphics.Color

import androidx.core.graphics.ColorUtils

import kotlin.text.Regex
import kotlin.text.RegexOption

internal object TextColorHelper {
    private fun isValidHex(color: String): Boolean {
        // Accepts only "#rgb" or "#rrggbb" in either case; alpha forms like "#aarrggbb" and color
        // names are rejected.
        val regex = "^#([0-9a-f]{6}|[0-9a-f]{3})$".toRegex(RegexOption.IGNORE_CASE)
        return regex.matches(color)
    }

    /**
     * Returns a text color, with enough contrast against a given background color.
     * The method determines whether white or black color should be used as a foreground text color.
     *
     * @param color the hex color ("#ff0000" for example) of the background.
     * @return "#ffffff" or "#000000"
     */
    fun getContrastColor(color: String): String {
        // Invalid input gets black text.
        if (!isValidHex(color)) {
            return "#000000"
        }
        val contrastWithWhite = ColorUtils.calculateContrast(parseColor(color), Color.BLACK)
        // 4.5 is the WCAG AA minimum ratio for normal text; a background below it against black
        // gets white text.
        return if (contrastWithWhite < 4.5) {
            "#ffffff"
        } else {
            "#000000"
        }
    }

    /**
     * Returns a color from a hex code, robustly parsing its value and returning a default color if it can't be parsed.
     *
     * @param colorString the color to be parsed
     * @return A valid color.
     */
    fun parseColor(colorString: String): Int {
        var colorSanitized =
            if (Regex("#[0-9a-f][0-9a-f][0-9a-f]", RegexOption.IGNORE_CASE).matches(colorString)) {
                // Short codes are doubled digit by digit: "#f0a" becomes "#ff00aa".
                Regex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])").replace(colorString, "#$1$1$2$2$3$3")
            } else if (isValidHex(colorString)) {
                colorString
            } else {
                // Default theme color in case of error
                "#05687b"
            }
        try {
            return Color.parseColor(colorSanitized)
        } catch (e: Exception) {
            Log.e("Error parsing color $colorString", e)
        }
        // Default theme color in case of error
        colorSanitized = "#05687b"
        return Color.parseColor(colorSanitized)
    }
}
