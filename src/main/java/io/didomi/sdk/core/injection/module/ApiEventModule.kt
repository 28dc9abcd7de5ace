/*
 * Dagger module that creates the one ApiEventsRepository of the component. The organization user
 * repository comes in through the constructor because build() receives it from outside the graph.
 * Every other dependency is resolved by Dagger and passed to the provider method. The repository
 * is registered as a network listener on the connectivity helper before it is returned.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.ConsentManager
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.OrganizationUserRepository
import io.didomi.sdk.user.UserIdStorage
import javax.inject.Singleton

@Module
internal open class ApiEventModule(
    private val organizationUserRepository: OrganizationUserRepository
) {

    @Provides
    @Singleton
    open fun apiEventsRepository(
        contextHelper: ContextHelper,
        countryHelper: CountryHelper,
        connectivityHelper: ConnectivityHelper,
        httpRequestHelper: HttpRequestHelper,
        configurationRepository: ConfigurationRepository,
        consentRepository: ConsentManager,
        userRepository: UserIdStorage
    ): ApiEventsRepository {
        val repository = ApiEventsRepository(
            contextHelper,
            countryHelper,
            connectivityHelper,
            httpRequestHelper,
            configurationRepository,
            consentRepository,
            organizationUserRepository,
            userRepository
        )
        // The Singleton scope means this registration happens once per component, not on every
        // injection.
        connectivityHelper.registerNetworkListener(repository)
        return repository
    }
}
