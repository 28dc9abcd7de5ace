/*
 * Creates the SDK's consent storage, UI state, vendor repository and purpose translations loader
 * from the configuration and helper objects passed in. Nothing is cached: each call builds a new
 * instance, and the translations loader has loadTranslations called on it before it is returned.
 */
package io.didomi.sdk

/**
 * Factory class for component instantiations
 */
internal class ComponentFactory2 {
    /**
     * The first matching branch wins, so a configuration that is both CCPA and mixed gets
     * CcpaUsPrivacyStorage; TcfV2Storage is the fallback when none of the three checks applies.
     */
    fun createConsentStorage(configuration: ConfigurationRepository): TcfStorage {
        return when {
            configuration.isCcpa -> CcpaUsPrivacyStorage()
            configuration.isMixed -> SharedPreferencesMigration()
            !configuration.appConfiguration.isGdprApplicable() -> UnsupportedIabStorage()
            else -> TcfV2Storage()
        }
    }

    fun createDefaultOptions(): UiStateRepository {
        return UiStateRepository()
    }

    fun createVendorRepository(
        configurationRepository: ConfigurationRepository,
        languagesHelper: LanguageTextManager,
        purposesTranslationsRepository: PurposeTranslationsLoader
    ) =
        VendorRepository(configurationRepository, languagesHelper, purposesTranslationsRepository)

    fun createPurposesTranslationsRepository(
        remoteFilesHelper: RemoteFilesHelper,
        contextHelper: SdkUrlConfig,
        languagesHelper: LanguageTextManager,
        configurationRepository: ConfigurationRepository
    ): PurposeTranslationsLoader {
        return PurposeTranslationsLoader(
            remoteFilesHelper,
            contextHelper,
            languagesHelper,
            configurationRepository
        ).also {
            it.loadTranslations()
        }
    }
}
