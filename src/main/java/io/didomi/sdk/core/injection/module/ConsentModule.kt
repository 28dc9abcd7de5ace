/*
 * Dagger module that builds the one ConsentManager of the component. Its inputs are shared
 * preferences, the vendor/purpose repository, the configuration repository, the TCF repository and
 * the languages helper, all resolved by Dagger.
 */
package io.didomi.sdk.core.injection.module

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ConsentManager
import io.didomi.sdk.VendorPurposeRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.TCF.TcfRepository
import javax.inject.Singleton

@Module
internal open class ConsentModule {

    @Provides
    @Singleton
    open fun consentRepository(
        sharedPreferences: SharedPreferences,
        vendorRepository: VendorPurposeRepository,
        configurationRepository: ConfigurationRepository,
        tcfRepository: TcfRepository,
        languagesHelper: LanguagesHelper
    ): ConsentManager {
        // Because of the Singleton scope, ApiEventModule and SyncModule receive this same instance
        // when they ask for a ConsentManager.
        return ConsentManager(
            sharedPreferences,
            vendorRepository,
            configurationRepository,
            tcfRepository,
            languagesHelper
        )
    }
}
