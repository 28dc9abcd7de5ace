/*
 * Holds the initialize parameters together with the user agent, user state and local properties
 * repositories.
 */
package io.didomi.sdk

internal class DidomiInitializationDependencies(
    val parameters: DidomiInitializeParameters,
    val userAgentRepository: UserAgent,
    val organizationUserRepository: UserState,
    val localPropertiesRepository: LocalPropertiesRepository
)
