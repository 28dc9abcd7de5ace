package io.didomi.sdk

/**
 * A text that the configuration may give as a map by language: the map's text in the selected (or
 * default) language, else the text of the key
 */
internal fun LanguageTextManager.getText(map: Map<String, String>?, key: String): String =
    getCustomTranslation(map).ifBlank { getTranslatedText(key) }

/**
 * The text of a key with its macros replaced (getTranslatedText under the name the screens use)
 */
internal fun LanguageTextManager.translate(
    key: String,
    transform: TextTransform = TextTransform.NONE,
    replacements: Map<String, String>? = null
): String = getTranslatedText(key, transform, replacements)

internal fun LanguageTextManager.getText(
    key: String,
    textTransform: TextTransform = TextTransform.NONE,
    macros: Map<String, String>? = null
): String = getTranslatedText(key, textTransform, macros)

/**
 * A configured map's text in the selected (or default) language, "" when it has none
 */
internal fun LanguageTextManager.getTextWithMacros(map: Map<String, String>?): String = getCustomTranslation(map)
