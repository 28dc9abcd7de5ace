/*
 * Creates the logo provider, the UI provider and the shared instance for callers; every method is
 * open, so a subclass can replace any one of them.
 */
package io.didomi.sdk

import kotlinx.coroutines.CoroutineDispatcher

internal open class DependencyFactory {
    open fun createPopupPresenter(
        configurationRepository: ConfigurationRepository,
        contextHelper: DidomiConfigProvider,
        imageUrlLoader: ConsentNetwork,
        coroutineDispatcher: CoroutineDispatcher
    ): LogoProvider {
        return LogoProvider(
            configurationRepository,
            contextHelper,
            imageUrlLoader,
            coroutineDispatcher
        )
    }

    open fun createConsentHelper(contextHelper: DidomiConfigProvider, configurationRepository: ConfigurationRepository): UiProvider {
        // TV devices get ConsentHelperApi with no arguments; all other devices get
        // ConsentHelperImpl, which receives the configuration repository.
        return if (contextHelper.isTvDevice()) {
            ConsentHelperApi()
        } else {
            ConsentHelperImpl(configurationRepository = configurationRepository)
        }
    }

    open fun createSingleton(): DidomiInstance {
        return DidomiInstance.getInstance()
    }
}
