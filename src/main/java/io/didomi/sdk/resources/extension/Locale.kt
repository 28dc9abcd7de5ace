package io.didomi.sdk.resources.extension

import java.util.Locale

/**
 * Gets the locale code: the language, followed by "-" and the country when there is one
 */
internal fun Locale.toLocaleCode(): String {
  return when {
    // A locale with no language gives an empty code, even when a country is set.
    language.isBlank() -> ""
    country.isBlank() -> language
    else -> "$language-$country"
  }
}
