package io.didomi.sdk

import kotlinx.coroutines.CoroutineDispatcher

internal class ComponentFactory5 {
    fun createProvider(contextHelper: SdkUrlConfig, configurationRepository: ConfigurationRepository): ConsentValueD =
        if (contextHelper.isTVDevice) {
            TvNoticeController()
        } else if (configurationRepository.isRemoteEnabled) {
            ConsentUiController2()
        } else {
            PreferencesVisibilityController(
                preferencesConfiguration = configurationRepository
            )
        }

    fun provideTheme(): ConsentStatus2 = ConsentStatus2.getInstance()

    fun createLoader(
        configurationRepository: ConfigurationRepository,
        contextHelper: SdkUrlConfig,
        imageUrlLoader: BitmapLoader,
        coroutineDispatcher: CoroutineDispatcher
    ): ConsentProvider = ConsentProvider(configurationRepository, contextHelper, imageUrlLoader, coroutineDispatcher)
}
