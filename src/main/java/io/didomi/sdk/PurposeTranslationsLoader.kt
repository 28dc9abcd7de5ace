package io.didomi.sdk

import com.google.gson.Gson

/**
 * It loads the translations for IAB purpose data and keeps them in memory or on disk with predefined policies and
 * expiration dates for cache.
 */
internal class PurposeTranslationsLoader(
    private val remoteFilesHelper: RemoteFilesHelper,
    private val contextHelper: SdkUrlConfig,
    private val languagesHelper: LanguageTextManager,
    private val configurationRepository: ConfigurationRepository
) {
    /**
     * Part of the URL, the cache file name and the bundled fallback name. For example, "fr" gives
     * "didomi_iab_purposes_translations_v3_fr", so changing it stops old cache files from being
     * read.
     */
    private val translationsVersion = 3
    private val gson = Gson()

    /**
     * Translations of purposes set by [loadTranslations].
     */
    var translations: PurposesTranslations? = null
        private set

    fun loadTranslations() {
        // There are no translations for English, so we need to use the translations from the
        // configuration
        if (LanguageTagMatcher.extractLanguage(currentLanguage) == "en") {
            applyConfigTranslations()
            return
        }

        // This starts as the selected code and may be replaced by the language tag, so the logs
        // below name the last language tried.
        var language = currentLanguage
        try {
            // Attempt to download translation file
            var remoteContent = remoteFilesHelper.getRemoteContent(createTranslationsRequest(language))
            if (remoteContent == null) {
                // If failed, try with the language tag disambiguation
                language = languagesHelper.getLanguageTag(currentLanguage)
                // A second request is made only when the tag differs from the selected code, so
                // the same file is never fetched twice.
                if (language != currentLanguage) {
                    Log.e("Unable to download the purpose translations for `$currentLanguage`, using `$language` as fallback")
                    // And try to download the purpose translations again
                    remoteContent = remoteFilesHelper.getRemoteContent(createTranslationsRequest(language))
                }
            }

            if (remoteContent == null) {
                Log.e("Unable to download the purpose translations for `$language`, using `english` as fallback")
                applyConfigTranslations()
                return
            }

            // A parse failure throws into the catch below, which falls back to the configuration
            // translations.
            translations = gson.fromJson(remoteContent, PurposesTranslations::class.java)
        } catch (exception: Exception) {
            Log.e(
                "Unable to load the purpose translations for `$language`, using `english` as fallback",
                exception
            )
            applyConfigTranslations()
        }
    }

    private fun applyConfigTranslations() {
        val iabConfiguration = configurationRepository.iabConfiguration
        translations = PurposesTranslations(
            iabConfiguration.purposes,
            iabConfiguration.specialPurposes,
            iabConfiguration.features,
            iabConfiguration.specialFeatures,
            iabConfiguration.dataCategories
        )
    }

    /**
     * Cached copies expire after 7 * 24 * 60 * 60 = 604800 seconds (one week). Updates time out
     * after 1000 ms.
     */
    private fun createTranslationsRequest(language: String) = RemoteFile(
        remoteFileUrl = contextHelper.getPurposesUrl(translationsVersion, language),
        cacheFileName = "didomi_iab_purposes_translations_v$translationsVersion" +
            "_$language",
        cacheFileExpirationSeconds = 7 * 24 * 60 * 60,
        fallbackFilePath = "didomi_iab_purposes_v$translationsVersion" +
            "_$language.json",
        updateTimeout = 1000L,
        validateAsJson = true
    )

    /**
     * Returns the selected app language code at this point in time
     */
    private val currentLanguage: String
        get() = languagesHelper.selectedLanguageCode

    companion object
}
