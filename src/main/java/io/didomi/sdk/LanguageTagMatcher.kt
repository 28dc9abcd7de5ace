/*
 * Matches locale tags against a set of available ones and turns a tag string into a Locale.
 * localesMatch is the base comparison: case-insensitive, and also after rewriting every
 * separatorRegex match to a hyphen. findBestLocale tries, in order, an exact tag match, the
 * language with its default country, a fallback code and the bare language, returning the first
 * hit or null.
 */
package io.didomi.sdk

import io.didomi.sdk.RegexPatterns.INSTANCE as LocaleRegexes
import java.util.Locale

object LanguageTagMatcher {

    fun containsLocale(locales: Set<String>?, locale: String?): Boolean {
        return !locales.isNullOrEmpty() && !locale.isNullOrBlank() && locales.any { localesMatch(it, locale) }
    }

    /**
     * Blank or null on either side never matches. Otherwise, tags match when they are equal
     * ignoring case, or equal once separators are turned into hyphens.
     */
    fun localesMatch(locale1: String?, locale2: String?): Boolean {
        return !(locale1.isNullOrBlank() || locale2.isNullOrBlank()) && (locale1.equals(
            locale2,
            ignoreCase = true
        ) || locale1.replace(LocaleRegexes.separatorRegex, "-")
            .equals(locale2.replace(LocaleRegexes.separatorRegex, "-"), ignoreCase = true))
    }

    fun findBestLocale(
        locales: Set<String>,
        defaultCountries: Map<String, String>,
        supportedScripts: Map<String, Set<String>>,
        fallbackCodes: Map<String, String>,
        locale: Locale?
    ): String? {
        val language = locale?.language
        val country = language?.let { defaultCountries[it] }
        val subLanguage = language?.let { fallbackCodes[it] }

        if (locales.isNotEmpty() && locale != null) {
            // exact match ?
            if (locales.any {
                    localesMatch(
                        it,
                        locale.toLanguageTag(supportedScripts)
                    )
                }) {
                // Returns the entry as written in the set, the first one in iteration order that
                // matches.
                return locales.firstOrNull {
                    localesMatch(
                        it,
                        locale.toLanguageTag(supportedScripts)
                    )
                }
            }

            // country match ?
            if (defaultCountries.isNotEmpty() && !country.isNullOrBlank() && containsLocale(
                    locales,
                    "$language-$country"
                )
            ) {
                // Returns the built string, for example "fr-FR" from defaultCountries fr to FR,
                // rather than the set's own spelling, which may differ in case.
                return "$language-$country"
            }

            // fallback code match ?
            if (!subLanguage.isNullOrBlank() && containsLocale(locales, subLanguage)) {
                return subLanguage
            }

            // language match ?
            return findMatchingLocale(
                locales,
                locale.language
            )
        }

        return null
    }

    fun extractLanguage(locale: String): String {
        // With no separator, the whole string comes back.
        return locale.split(LocaleRegexes.separatorRegex)[0]
    }

    private fun findMatchingLocale(locales: Set<String>, localeLanguage: String): String? {
        val language = localeLanguage.split(LocaleRegexes.separatorRegex)[0]
        return locales.firstOrNull { it.equals(language, ignoreCase = true) }
    }

    fun parseLocale(filteredUrl: String?): Locale {
        return if (!filteredUrl.isFilteredUrl()) {
            Locale.getDefault()
        } else if ((filteredUrl as String).contains(LocaleRegexes.separatorRegex)) {
            val parts = filteredUrl.split(LocaleRegexes.separatorRegex)
            val language = parts[0].lowercase(Locale.ENGLISH)
            buildLocale(language, parts[1])
        } else {
            Locale(filteredUrl)
        }
    }

    private fun buildLocale(language: String, countryOrScript: String): Locale {
        return when {
            // A part passing isPreferencesUrl becomes an upper-cased country, and one passing
            // isTermsUrl becomes a script with its first letter capitalized. Any other part is
            // dropped, leaving the language alone.
            countryOrScript.isPreferencesUrl() -> {
                Locale(language, countryOrScript.uppercase(Locale.ENGLISH))
            }

            countryOrScript.isTermsUrl() -> {
                Locale.Builder()
                    .setLanguage(language)
                    .setScript(countryOrScript.capitalizeFirst())
                    .build()
            }

            else -> Locale(language)
        }
    }
}
