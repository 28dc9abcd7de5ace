package io.didomi.sdk

/**
 * A text that the configuration may give as a map by language: the map's text in the selected (or
 * default) language, else the text of the key
 */
internal fun LanguageTextManager.getText(map: Map<String, String>?, key: String): String =
    getCustomTranslation(map).ifBlank { getTranslatedText(key) }
