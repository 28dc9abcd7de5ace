/*
 * Builds a language tag: blank language gives "", and a script listed for the language wins over
 * country, e.g. zh-Hant.
 */
package io.didomi.sdk

import java.util.Locale

fun Locale.toLanguageTag(supportedScripts: Map<String, Set<String>>): String {
    return if (language.isNullOrBlank()) {
        ""
    } else if (!script.isNullOrBlank() && supportedScripts[language]?.contains(script) == true) {
        "$language-$script"
    } else if (country.isNullOrBlank()) {
        language
    } else {
        "$language-$country"
    }
}
