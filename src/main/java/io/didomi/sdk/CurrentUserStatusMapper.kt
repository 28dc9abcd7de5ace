/*
 * Builds a CurrentUserStatus from the SDK configuration, adding whether consent should be
 * requested and the configured expiration in days.
 */
package io.didomi.sdk

import io.didomi.sdk.models.CurrentUserStatus

internal fun SdkConfiguration.toCurrentUserStatus(
    consentRepository: ConsentRepository,
): CurrentUserStatus = createCurrentUserStatus().also {
    it.shouldBeCollected = consentRepository.shouldRequestConsent()
    it.expirationInDays = app.sync.preferences.expirationDays
}
