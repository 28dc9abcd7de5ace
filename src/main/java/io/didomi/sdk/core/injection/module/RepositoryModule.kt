/*
 * Dagger module that provides the vendor/purpose, TCF and UI state repositories. The TCF
 * implementation is chosen from the app configuration. ConfigurationModule's provider initializes
 * the ConfigurationRepository before returning it, so it is ready here.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.TCF.DisabledTcfSupport
import io.didomi.sdk.TCF.TcfDefaultRepository
import io.didomi.sdk.TCF.TcfRepository
import io.didomi.sdk.TCF.TcfV2Support
import io.didomi.sdk.VendorPurposeRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.ui.UIStateRepository
import javax.inject.Singleton

/**
 * The dependency injection module provides all dependencies exclusive to repositories
 */
@Module
internal open class RepositoryModule {

    @Provides
    @Singleton
    open fun vendorPurposeRepository(
        configuration: ConfigurationRepository,
        languagesHelper: LanguagesHelper
    ): VendorPurposeRepository =
        VendorPurposeRepository(
            configuration,
            languagesHelper
        )

    /**
     * The Singleton scope fixes the choice at the first request. Later configuration changes do
     * not switch the implementation.
     */
    @Provides
    @Singleton
    open fun tcfRepository(
        configuration: ConfigurationRepository
    ): TcfRepository {
        // IAB disabled gives DisabledTcfSupport. IAB enabled with version 2 gives TcfV2Support.
        // Any other enabled case, such as another version, falls back to TcfDefaultRepository.
        return if (!configuration.getAppConfiguration().getApp().getVendors().getIab().isEnabled()) {
            DisabledTcfSupport()
        } else if (configuration.getAppConfiguration().getApp().getVendors().getIab().hasVersion(2)) {
            TcfV2Support()
        } else {
            TcfDefaultRepository()
        }
    }

    /**
     * This provider is not scoped, so each injection gets its own UIStateRepository.
     */
    @Provides
    open fun uiStateRepository(): UIStateRepository = UIStateRepository()
}
