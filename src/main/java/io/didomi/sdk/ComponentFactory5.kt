/*
 * Picks a controller from device type and configuration, and assembles the theme and the logo
 * loader from the dependencies passed in.
 */
package io.didomi.sdk

import kotlinx.coroutines.CoroutineDispatcher

internal class ComponentFactory5 {
    /**
     * The TV check wins over remote enablement, so a TV device with remote enabled still gets
     * TvNoticeController.
     */
    fun createProvider(contextHelper: SdkUrlConfig, configurationRepository: ConfigurationRepository): ConsentSheetState =
        if (contextHelper.isTvDevice) {
            TvNoticeController()
        } else if (configurationRepository.isRemoteEnabled) {
            ConsentUiController2()
        } else {
            PreferencesVisibilityController(
                configurationRepository = configurationRepository
            )
        }

    fun provideTheme(): ConsentStatus2 = ConsentStatus2.getInstance()

    /**
     * Only forwards its arguments, since the factory holds no state of its own.
     */
    fun createLoader(
        configurationRepository: ConfigurationRepository,
        contextHelper: SdkUrlConfig,
        imageUrlLoader: BitmapLoader,
        coroutineDispatcher: CoroutineDispatcher
    ): LogoProvider = LogoProvider(configurationRepository, contextHelper, imageUrlLoader, coroutineDispatcher)
}
