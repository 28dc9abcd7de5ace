package io.didomi.sdk

import java.util.Locale

/**
 * Base implementation of the language and text manager
 */
open class LanguageTextManager internal constructor(
    private val configurationRepository: ConfigurationRepository,
    private val resourcesHelper: LocaleResources,
    initializeParameters: DidomiInitializeParameters
) {

    open var locale: Locale = Locale.getDefault()
        protected set

    open lateinit var selectedLanguageCode: String
    private lateinit var consolidatedTexts: Map<String, Map<String, String>>
    private lateinit var distributedTexts: Map<String, Map<String, String>>
    private lateinit var textsConfiguration: Map<String, Map<String, String>>
    private lateinit var macros: Map<String, String>
    open val defaultLanguageCode: String by lazy {
        configurationRepository.appConfiguration.languages.defaultLanguage
    }
    /**
     * These are read once at construction, so reload() re-selects the language against the same
     * values.
     */
    private val regionCodes =
        configurationRepository.masterConfig.languages.defaultCountries
    private val enabledLanguages =
        configurationRepository.masterConfig.languages.supportedScripts
    private val fallbackLanguages =
        configurationRepository.masterConfig.languages.fallbackCodes

    /**
     * This is computed once, on first use. It holds the regional tags from the app configuration
     * that LanguageTagMatcher finds in availableLanguages.
     */
    private val supportedLanguages by lazy {
        val languageTags = toLanguageTags(configurationRepository.appConfiguration.languages.enabled)
        val availableLanguages = configurationRepository.masterConfig.languages.available
        languageTags.filter {
            LanguageTagMatcher.containsLocale(availableLanguages, it)
        }.toSet()
    }

    open val currentLocaleTag: String
        get() = locale.toLanguageTag(enabledLanguages)

    /**
     * Kotlin runs initializers in declaration order, so the properties above are set before this
     * block runs. selectInitialLanguage must come before updateTexts because it sets
     * selectedLanguageCode and locale. changeLanguage must come last because it rebuilds the texts
     * and calls reload on failure.
     */
    init {
        selectInitialLanguage()
        updateTexts()

        // Apply forced language if available
        initializeParameters.languageCode?.let { languageCode ->
            changeLanguage(languageCode)
        }
    }

    private fun updateTexts() {
        distributedTexts = buildTextsMap()
        textsConfiguration = configurationRepository.appConfiguration.textsConfiguration.mapValues { it.value.orEmpty() }
        // A key present in textsConfiguration replaces the whole per-language map from
        // distributedTexts. The two maps are not merged per language.
        consolidatedTexts = distributedTexts.toMutableMap().apply { putAll(textsConfiguration) }
        macros = buildMacros()
    }

    private fun selectInitialLanguage() {
        val hasDefault = LanguageTagMatcher.containsLocale(supportedLanguages, defaultLanguageCode)
        val bestLocale = LanguageTagMatcher.findBestLocale(
            supportedLanguages,
            regionCodes,
            enabledLanguages,
            fallbackLanguages,
            Locale.getDefault()
        ) ?: ""

        // The order of the branches is the priority: best match first, then the default language,
        // then any supported language, then the configured fallback.
        when {
            // Apply the best locale if it fits the language format
            bestLocale.isFilteredUrl() -> applyLanguage(bestLocale)

            // If there is no appropriate language found and the default language is supported, apply it
            hasDefault -> applyLanguage(defaultLanguageCode)

            // If there is no appropriate language found, and there is at least one language set, apply it
            supportedLanguages.isNotEmpty() -> applyLanguage(supportedLanguages.first())

            // Otherwise, apply the fallback language from the configuration
            else -> applyLanguage(configurationRepository.masterConfig.languages.defaultLanguage)
        }
    }

    /**
     * Given a map of Language to Translation, return the best translation that exists in the map
     * for the selected or the default language, or the translation of the key.
     *
     * We can do this three different ways:
     *   1. Return the translation that matches the exact language tag.
     *   2. If this does not exist, return the translation that matches the language tag without a region code.
     *   3. If neither exist, return the translation of the key.
     */
    open fun getTranslationFromMap(map: Map<String, String>?, key: String): String = lookupSelectedOrDefault(map) ?: getTranslation(key)

    /**
     * Reload the language settings
     */
    open fun reload() {
        selectInitialLanguage()
        updateTexts()
    }

    /**
     * This runs only when the tag differs from its own language code. It first tries the language
     * with its configured region, then the bare language code. For example, with regionCodes["en"]
     * = "us", it looks up "en-us" and then "en".
     */
    private fun findLocalizedText(map: Map<String, String>?, language: String): String? {
        val languageCode = LanguageTagMatcher.extractLanguage(language)
        if (languageCode != language) {
            regionCodes[languageCode]?.let { region ->
                val languageCode2 = "$languageCode-$region"
                val text: String? = map?.get(languageCode2)
                if (text != null) {
                    return text
                }
            }

            return map?.get(languageCode)
        }
        return null
    }

    private fun findTextForLanguage(map: Map<String, String>?, language: String): String? {
        // This is true only when the tag equals the configured regional tag for its language. In
        // that case the text is looked up under the bare language code.
        if (language.isLanguageWithoutRegion()) {
            val languageCode = LanguageTagMatcher.extractLanguage(language)
            return map?.get(languageCode)
        }
        return null
    }

    /**
     * Apply a new language to the SDK
     * @param language the language (example: "en")
     */
    private fun applyLanguage(language: String) {
        // Update the current locale
        locale = LanguageTagMatcher.parseLocale(language)

        // Update the language
        selectedLanguageCode = language
    }

    /**
     * For a target locale, will return the language code with
     * its associated region code, or the language code alone if there is none.
     *
     * example: en -> en-us
     */
    open fun getLanguageTag(locale: String): String {
        val languageCode = LanguageTagMatcher.extractLanguage(locale)
        return regionCodes[languageCode]?.let {
            "$languageCode-$it"
        } ?: languageCode
    }

    /**
     * Change the current language for the SDK
     */
    open fun changeLanguage(languageCode: String): ResultCode {
        // Malformed codes are rejected before matching, so the current language and texts stay
        // unchanged.
        if (languageCode.isFilteredUrl().not()) {
            Log.e("Error, language '$languageCode' doesn't fit the requested format")
            return ResultCode.InvalidCode
        }

        // Detect the best locale
        val bestLocale = LanguageTagMatcher.findBestLocale(
            supportedLanguages,
            configurationRepository.masterConfig.languages.defaultCountries,
            enabledLanguages,
            configurationRepository.masterConfig.languages.fallbackCodes,
            LanguageTagMatcher.parseLocale(languageCode)
        ) ?: ""
        if (bestLocale.isFilteredUrl().not()) {
            Log.e("Error, language '$languageCode' is not supported or not enabled.")
            return ResultCode.NotEnabled
        }

        // applyLanguage must run before updateTexts so the rebuilt texts follow the new language.
        // If either step throws, the initial selection is restored, not the language that was
        // active before the call.
        try {
            applyLanguage(bestLocale)

            // Re-build the map of texts
            updateTexts()
        } catch (ex: Exception) {
            Log.e("Error, language '$bestLocale' is not supported.")

            // Re-load the initial language and texts
            reload()
            return ResultCode.NotEnabled
        }
        return ResultCode.Success
    }

    /**
     * Return the regional tag if possible for the
     * target language code.
     *
     * example: en -> en-us
     */
    open fun toRegionalTag(language: String): String = regionCodes[language]?.let {
        // An empty configured region yields the bare language code, never a trailing "-".
        if (it.isNotEmpty()) {
            "$language-$it"
        } else {
            language
        }
    } ?: language

    private fun String.isLanguageWithoutRegion(): Boolean {
        val languageCode = LanguageTagMatcher.extractLanguage(this)
        return this == languageCode + "-" + regionCodes[languageCode]
    }

    /**
     * Get a text of the application
     * @param key the key of the translation
     * @param transform the transformation to apply to the text
     */
    open fun getTranslatedText(
        key: String,
        transform: TextTransform = TextTransform.NONE,
        contextualMacros: Map<String, String>? = null
    ): String {
        // Lookup preferred sources
        return resolveTranslation(key, transform, contextualMacros) ?: run {
            // Translate with the current locale, then with the default language
            getTranslation(key, transform, contextualMacros, language = currentLocaleTag).takeIf { it.isNotBlank() }
                ?: getTranslation(key, transform, contextualMacros, language = defaultLanguageCode).takeIf(String::isNotBlank)
                // Fall back to the key itself
                ?: key
        }
    }

    /**
     * Returns "" when the map has no text for either the selected or the default language.
     */
    open fun getCustomTranslation(map: Map<String, String>?, transform: TextTransform = TextTransform.NONE): String =
        lookupSelectedOrDefault(map)?.let { applyMacros(it, macros, transform) } ?: ""

    open fun getTextsForKey(key: String): Map<String, String>? = consolidatedTexts[key]

    private fun buildMacros() = configurationRepository.appConfiguration.app.let { application ->
        mapOf(
            "{privacyPolicyURL}" to application.privacyPolicyURL,
            "{websiteName}" to application.name,
            "\"{website_name}\"" to application.name
        )
    }

    /**
     * When the map has no text for either language, this falls back to the resource string for the
     * key.
     */
    open fun getCustomTranslationWithDefault(
        map: Map<String, String>?,
        key: String,
        transform: TextTransform = TextTransform.NONE
    ): String = lookupSelectedOrDefault(map)?.let {
            applyMacros(it, macros, transform)
    } ?: getTranslation(key = key, transform)

    private fun lookupSelectedOrDefault(map: Map<String, String>?) =
        lookupText(map, selectedLanguageCode) ?: lookupText(map, defaultLanguageCode)

    /**
     * Contextual macros override configured macros that have the same key.
     */
    private fun buildMacrosWith(contextualMacros: Map<String, String>?) = macros.toMutableMap().apply {
        if (contextualMacros.isNullOrEmpty().not()) {
            putAll(contextualMacros!!)
        }
    }

    /**
     * The order is: exact tag, then the bare code for a configured regional tag, then the regional
     * or bare form of a tag that has its own region.
     */
    private fun lookupText(map: Map<String, String>?, language: String): String? = map?.get(language) ?: findTextForLanguage(map, language) ?: findLocalizedText(map, language)

    /**
     * Resolve translation from predefined configuration
     */
    private fun resolveTranslation(
        key: String,
        transform: TextTransform,
        contextualMacros: Map<String, String>?
    ): String? = getTextsForKey(key)?.let { textsForKey ->
        getCustomTranslation(textsForKey, transform)
            .takeIf(String::isNotBlank)
            ?.let { applyMacros(it, contextualMacros ?: mapOf(), transform) }
    }

    /**
     * Resolve translation from resources for a language, the current locale by default
     */
    open fun getTranslation(
        key: String?,
        transform: TextTransform = TextTransform.NONE,
        contextualMacros: Map<String, String>? = null,
        language: String = currentLocaleTag
    ): String = key?.takeIf(String::isNotBlank)?.let {
        // If there is no localized string, the key itself is returned. A null or blank key gives
        // "".
        resourcesHelper.getLocalizedString(it, language)
            ?.let { localizedText ->
                applyMacros(
                    localizedText,
                    macros = buildMacrosWith(contextualMacros),
                    transform
                )
            } ?: it
    } ?: ""

    /**
     * Missing preferences texts become empty maps, so those keys always exist in the result.
     */
    private fun buildTextsMap(): MutableMap<String, Map<String, String>> {
        val map = mutableMapOf<String, Map<String, String>>()
        configurationRepository.appConfiguration.preferences.content.let { content ->
            map.putAll(
                mapOf(
                    "preferences.content.agreeToAll" to (content.agreeToAll ?: mapOf()),
                    "preferences.content.disagreeToAll" to (content.disagreeToAll ?: mapOf()),
                    "preferences.content.save" to (content.save ?: mapOf()),
                    "preferences.content.text" to (content.text ?: mapOf()),
                    "preferences.content.title" to (content.title ?: mapOf()),
                    "preferences.content.textVendors" to (content.textVendors ?: mapOf()),
                    "preferences.content.subTextVendors" to (content.subTextVendors ?: mapOf())
                )
            )
        }

        configurationRepository.appConfiguration.notice.content.let { notice ->
            map.putAll(
                mapOf(
                    "notice.content.notice" to notice.noticeText,
                    "notice.content.dismiss" to notice.agreeButtonLabel,
                    "notice.content.deny" to notice.disagreeButtonLabel,
                    "notice.content.learnMore" to notice.learnMoreButtonLabel,
                    "notice.content.privacyPolicy" to notice.privacyPolicyLabel
                )
            )
        }
        return map
    }

    private fun applyMacros(text: String, macros: Map<String, String?>, transform: TextTransform): String? {
        // Blank text returns "" without applying the transform.
        if (text.isBlank()) {
            return ""
        }

        var output = text
        for ((key, value) in macros) {
            if (value.isNullOrBlank()) continue
            // The "%"-prefixed form is replaced first so the percent sign is consumed too. For
            // example, "%{websiteName}" becomes "Acme", not "%Acme". Null or blank values leave
            // the placeholder untouched.
            output = output.replace("%$key", value).replace(key, value)
        }
        return transform(output, transform, locale)
    }

    /**
     * Sets the number of partners for use with the macro replacement
     */
    open fun setPartnerCounts(partnerCount: Int, iabPartnerCount: Int, nonIabPartnerCount: Int) {
        // Macros are copied, so earlier readers keep the old map. updateTexts rebuilds macros, so
        // these counts are lost after changeLanguage or reload and must be set again.
        val newMacros = macros.toMutableMap()
        newMacros["{numberOfPartners}"] = partnerCount.toString()
        newMacros["{numberOfIABPartners}"] = iabPartnerCount.toString()
        newMacros["{numberOfNonIABPartners}"] = nonIabPartnerCount.toString()
        macros = newMacros
    }

    /**
     * Entries that map to the same regional tag collapse into one.
     */
    open fun toLanguageTags(languages: Set<String>): Set<String> = languages.map { toRegionalTag(it) }.toSet()
}
