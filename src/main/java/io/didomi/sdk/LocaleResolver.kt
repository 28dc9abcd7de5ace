/*
 * Matches a device locale against a set of supported language strings, and turns locale strings
 * into Locale objects. resolveLocale tries, in order, a supported entry matching the formatted
 * locale, the language joined with its preferred country, the default-country value, then the bare
 * language, comparing through localesMatch; it returns null for a null or empty set or a missing
 * locale.
 */
package io.didomi.sdk

import java.util.Locale

internal object LocaleResolver {

    fun resolveLocale(
        supportedLanguages: Set<String>?,
        languagesToCountry: Map<String, String?>?,
        defaultCountryForLanguage: Map<String, String?>?,
        defaultLocale: Locale?
    ): String? {
        val languageTag = defaultLocale?.language

        // Both lookups run before the null checks; with no locale they use a null key, and the
        // outer when yields null anyway.
        val preferredCountryCode = languagesToCountry?.get(languageTag)
        val defaultCountryCode = defaultCountryForLanguage?.get(languageTag)

        return when {
            !supportedLanguages.isNullOrEmpty() && defaultLocale != null -> when {
                supportedLanguages.any { it.localesMatch(defaultLocale.format()) } -> {
                    supportedLanguages.firstOrNull { it.localesMatch(defaultLocale.format()) }
                }
                // Returns the built string, not the set's own spelling: language "fr" mapped to
                // "CA" yields "fr-CA" even if the set holds it in another case.
                !languagesToCountry.isNullOrEmpty() && !preferredCountryCode.isNullOrBlank() && containsLocale(
                    supportedLanguages,
                    "$languageTag-$preferredCountryCode"
                ) -> "$languageTag-$preferredCountryCode"
                // The map value itself must match a supported entry, and it is returned as is.
                !defaultCountryCode.isNullOrBlank() && containsLocale(supportedLanguages, defaultCountryCode) -> defaultCountryCode
                else -> findLanguage(supportedLanguages, defaultLocale.language)
            }
            else -> null
        }
    }

    // Returns the supported language equal to the language part of the given locale
    private fun findLanguage(supportedLanguages: Set<String>, language: String): String? {
        return supportedLanguages.firstOrNull {
            it.equals(LocaleUtils.separatorPattern().split(language, 0)[0], true)
        }
    }

    fun parseLocale(icuLocale: String?): Locale {
        val hasCountry = StringHelper.hasText(icuLocale)

        return when {
            !hasCountry -> Locale.getDefault()
            LocaleUtils.separatorPattern().containsMatchIn(icuLocale as String) -> {
                val languageAndCountry =
                    LocaleUtils.separatorPattern().split(icuLocale, 0)
                val language = languageAndCountry[0].lowercase(Locale.ENGLISH)
                // Only the first two pieces are used, so "EN" and "us" become Locale("en", "US").
                val country = languageAndCountry[1].uppercase(Locale.ENGLISH)
                Locale(language, country)
            }
            else -> Locale(icuLocale)
        }
    }

    fun String?.localesMatch(otherLocale: String?): Boolean {
        return when {
            // Null or blank on either side never matches; otherwise case is ignored, first on the
            // raw strings, then after every separatorPattern match becomes "-".
            this.isNullOrBlank() || otherLocale.isNullOrBlank() -> false
            this.equals(otherLocale, true) -> true
            else -> LocaleUtils.separatorPattern().replace(this, "-").equals(
                LocaleUtils.separatorPattern().replace(otherLocale, "-"),
                ignoreCase = true
            )
        }
    }

    fun containsLocale(
        stringOfLocales: Set<String>?,
        locale: String?
    ): Boolean {
        if (stringOfLocales.isNullOrEmpty() || locale.isNullOrBlank()) return false
        return stringOfLocales.any { it.localesMatch(locale) }
    }

    fun getLanguageCode(locale: String): String {
        // Splits only on "-", so a string without "-" is returned whole.
        return locale.split("-")[0]
    }
}
