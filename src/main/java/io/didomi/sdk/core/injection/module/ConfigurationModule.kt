/*
 * Dagger module that provides the one ConfigurationRepository of the component, built from the
 * remote files helper, the context helper and the init parameters.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.remote.RemoteFilesHelper
import javax.inject.Singleton

/**
 * The dependency injection module used to provide all dependencies exclusive to the SDK configuration
 */
@Module
internal open class ConfigurationModule {

    @Provides
    @Singleton
    open fun configurationRepository(
        context: Context,
        contextHelper: ContextHelper,
        parameters: DidomiInitializeParameters,
        remoteFilesHelper: RemoteFilesHelper
    ): ConfigurationRepository {
        val configurationRepository = ConfigurationRepository(
            remoteFilesHelper,
            contextHelper,
            parameters
        )
        // initialize(context) runs before the repository is returned, so every consumer gets an
        // initialized instance. The method is open, so a subclass set through
        // DidomiComponentProvider.configurationModule can supply another repository.
        configurationRepository.initialize(context)
        return configurationRepository
    }
}
