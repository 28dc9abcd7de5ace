package io.didomi.sdk

import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.models.CurrentUserStatus
import io.didomi.sdk.models.UserStatus
import io.didomi.sdk.user.UserRepository
import javax.inject.Provider

/**
 * The user status as the facade and the repositories read it, built by UserStatusBuilder. The consent
 * repository comes through a provider, as it needs this repository itself.
 */
internal class UserStatusRepository(
    private val consentRepository: Provider<ConsentRepository>,
    private val userRepository: UserRepository,
    private val vendorRepository: VendorRepository,
    private val apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    private val dcsRepository: DcsRepository,
    private val eventsRepository: EventDispatcher
) {

    private val builder by lazy {
        UserStatusBuilder(
            apiEventsRepository, configurationRepository, consentRepository.get(), dcsRepository,
            eventsRepository, userRepository, vendorRepository
        )
    }

    fun getUserStatus(): UserStatus = builder.buildUserStatus()

    fun getCurrentUserStatus(): CurrentUserStatus = builder.buildCurrentUserStatus()

    fun setUserStatus(currentUserStatus: CurrentUserStatus): Boolean = builder.setUserStatus(currentUserStatus)
}
