/*
 * Dagger module that provides a SyncRepository only when sync is enabled in the app configuration.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ConsentManager
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.events.EventDispatcher
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.sync.SyncRepository
import javax.inject.Singleton

/**
 * Sync module
 */
@Module
internal open class SyncModule {

    /**
     * The return type is nullable because a disabled sync provides null, so every injection point
     * must accept a nullable SyncRepository. As a Singleton, the decision made at the first
     * request holds for the life of the component.
     */
    @Provides
    @Singleton
    open fun syncRepository(
        configurationRepository: ConfigurationRepository,
        httpRequestHelper: HttpRequestHelper,
        consentRepository: ConsentManager,
        eventsRepository: EventDispatcher
    ): SyncRepository? {
        if (configurationRepository.getAppConfiguration().getSync().getEnabled()) {
            return SyncRepository(
                httpRequestHelper,
                consentRepository,
                eventsRepository
            )
        }

        return null
    }
}
