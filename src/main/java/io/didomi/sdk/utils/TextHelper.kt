package io.didomi.sdk.utils

import io.didomi.sdk.RegexPatterns

object TextHelper {

    /**
     * Remove the link tags of a Html text
     */
    @JvmStatic
    fun getHtmlWithoutLinks(html: String): String {
        // The tags are removed but the link text stays: "<a href=\"x\">Site</a>" gives "Site".
        return html.replace(Regex("</?a[^>]*>"), "")
    }

    /**
     * Check if the String is a locale string (a null String is checked as an empty one)
     */
    @JvmStatic
    fun isLocaleString(text: String?) = RegexPatterns.INSTANCE.localeRegex.matches(text ?: "")

    /**
     * Check if the String is made of two letters (a null String is checked as an empty one)
     */
    @JvmStatic
    fun isTwoLetters(text: String?) = RegexPatterns.INSTANCE.twoLetterRegex.matches(text ?: "")

    /**
     * Remove leading and trailing whitespace of a text
     */
    @JvmStatic
    fun noTrailingWhiteLines(text: CharSequence): CharSequence {
        // Only the ends are trimmed. Blank lines between paragraphs stay.
        return text.trim()
    }
}
