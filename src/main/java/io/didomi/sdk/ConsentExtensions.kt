package io.didomi.sdk

import io.didomi.sdk.consent.model.ConsentToken

/**
 * Loads the provided consent token with the vendors of the repository
 */
internal fun ConsentStatus.updateConsentToken(consentToken: ConsentToken, vendorRepository: VendorRepository) {
    // Passes both the full vendor list and the IAB vendors from the repository.
    loadConsentToken(
        consentToken,
        vendorRepository.getVendors(),
        vendorRepository.getIabVendors()
    )
}

/**
 * Returns true if purpose or legitimate interest are enabled
 */
internal fun ConsentStatus.hasAnyPurposeConsent(purposeId: String): Boolean {
    // Either consent or legitimate interest is enough. The consent check runs first and
    // short-circuits the second.
    return hasPurposeConsent(purposeId) ||
            hasLegitimateInterestPurpose(purposeId)
}

/**
 * Returns true if purpose is enabled
 */
internal fun ConsentStatus.hasPurposeConsent(purposeId: String): Boolean {
    return enabledPurposes.containsPurposeId(purposeId)
}

/**
 * Returns true if purpose is enabled for legitimate interest
 */
private fun ConsentStatus.hasLegitimateInterestPurpose(purposeId: String): Boolean {
    return enabledLegitimatePurposes.containsPurposeId(purposeId)
}
