package io.didomi.sdk.resources

import io.didomi.sdk.resources.extension.toLocaleCode
import io.didomi.sdk.utils.RegexPatterns
import io.didomi.sdk.utils.TextHelper
import java.util.Locale

object LocaleHelper {

  private fun findFirstMatch(set: Set<String>, locale: String): String? {
    return set.firstOrNull {
      // Only the part of locale before the first localeRegex separator is compared, ignoring case.
      it.equals(RegexPatterns.localeRegex.split(locale, 0)[0], true)
    }
  }

  @JvmStatic
  fun any(set: Set<String>?, locale: String?): Boolean {
    if (set.isNullOrEmpty() || locale.isNullOrBlank()) return false
    return set.any { it.matches(locale) }
  }

  @JvmStatic
  fun anyMatch(set: Set<String>?, variantMap: Map<String, String>?, locale: Locale?): String? {
    if (set.isNullOrEmpty()) return null
    if (locale == null) return null

    val localeCode = locale.toLocaleCode()
    // The full code (language plus country) wins over any language-only fallback.
    if (set.any { it.matches(locale.toLocaleCode()) }) {
      return set.firstOrNull { it.matches(localeCode) }
    }

    return if (variantMap.isNullOrEmpty()) {
      // The variant map is empty, let's just try the language only
      findFirstMatch(set, locale.language)
    } else {
      // Does the variant map contain the language?
      val language = locale.language
      val variant = variantMap[language]
      if (variant.isNullOrBlank()) {
        // Let's just try the language only
        findFirstMatch(set, language)
      } else {
        // We found a variant, let's try to match it
        val languageVariant = "$language-$variant"
        // Returns the built language-variant string, not the set's own spelling of it.
        if (any(set, languageVariant)) {
          languageVariant
        } else {
          // We couldn't find the variant, let's just try the language only
          findFirstMatch(set, locale.language)
        }
      }
    }
  }

  @JvmStatic
  infix fun String?.matches(other: String?): Boolean {
    if (this.isNullOrBlank() || other.isNullOrBlank()) return false
    // Null or blank never matches; otherwise both sides are compared ignoring case, with
    // localeRegex matches turned into "-".
    return this.equals(other, true) ||
      RegexPatterns.localeRegex.replace(this, "-").equals(RegexPatterns.localeRegex.replace(other, "-"), true)
  }

  fun toLocale(languageCode: String?): Locale {
    return if (TextHelper.isLocaleString(languageCode)) {
      val code = languageCode!!
      if (RegexPatterns.localeRegex.containsMatchIn(code)) {
        // Language and country parts
        RegexPatterns.localeRegex.split(code, 0).let {
          // English case rules keep the result independent of the device's default locale.
          Locale(it[0].lowercase(Locale.ENGLISH), it[1].uppercase(Locale.ENGLISH))
        }
      } else {
        Locale(code)
      }
    } else {
      // Null or any non-locale string falls back to the device default locale.
      Locale.getDefault()
    }
  }
}
