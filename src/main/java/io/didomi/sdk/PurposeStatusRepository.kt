/*
 * Works out the consent status of purposes and vendors from the vendor repository's definitions
 * and the consent token held by the token manager. Purposes in the configured set count as enabled
 * without checking the token. That set is built once at construction by loadPurposes, which also
 * replaces vendorRepository.purposes when the configuration lists purposes. Building this class
 * therefore changes what the vendor repository exposes.
 */
package io.didomi.sdk

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalPurpose

/**
 * Retrieves purpose and vendor statuses
 */

internal class PurposeStatusRepository(
    configurationRepository: ConfigurationRepository,
    private val vendorRepository: VendorRepository,
    private val tokenRepository: ConsentTokenManager
) {

    private val purposes: Set<InternalPurpose> =
        loadPurposes(configurationRepository, vendorRepository)

    val purposeIds: Set<String> by lazy {
        purposes.map { it.id }.toSet()
    }

    /**
     * Read on every access, so checks use whichever token the manager holds at that moment.
     */
    val consentToken: ConsentToken get() = tokenRepository.consentToken

    fun getPurposeStatus(purposeId: String): ConsentStatus {
        // If purpose doesn't exists return UNKNOWN
        vendorRepository.getPurpose(purposeId) ?: return ConsentStatus.UNKNOWN

        // If a purpose is in the set of configured purposes, then
        // its consent status is enabled.
        if (isPurposeInConfiguredSet(purposeId)) return ConsentStatus.ENABLE

        // Read status from consent token
        return consentToken.getPurposeStatus(purposeId)
    }

    fun getVendorStatus(vendorId: String): ConsentStatus {
        val vendor = vendorRepository.getVendor(vendorId) ?: return ConsentStatus.UNKNOWN

        // Checked before the essential-purposes shortcut, so a vendor whose legitimate interest is
        // disabled in the token is DISABLE even with only essential purposes.
        if (consentToken.getLegitimateVendorStatus(vendorId) == ConsentStatus.DISABLE) {
            return ConsentStatus.DISABLE
        }

        if (vendor.hasOnlyEssentialPurposes) return ConsentStatus.ENABLE

        return when {
            vendor.legIntPurposeIds.filterNotNull().any {
                getPurposeLegIntStatus(it) == ConsentStatus.DISABLE
            } -> ConsentStatus.DISABLE
            else -> ConsentStatus.ENABLE
        }
    }

    fun isPurposeInConfiguredSet(purposeID: String): Boolean {
        return purposeIds.contains(purposeID)
    }

    fun getVendorConsentStatus(vendorId: String): ConsentStatus {
        val vendor = vendorRepository.getVendor(vendorId) ?: return ConsentStatus.UNKNOWN

        if (vendor.hasOnlyEssentialPurposes) return ConsentStatus.ENABLE

        return when {
            // Checks run in order: vendor consent in the token, then each consent purpose, then
            // each special feature. The first one not ENABLE gives DISABLE.
            consentToken.getVendorStatus(vendorId) != ConsentStatus.ENABLE -> ConsentStatus.DISABLE
            vendor.purposeIds.filterNotNull().any {
                getPurposeStatus(it) != ConsentStatus.ENABLE
            } -> ConsentStatus.DISABLE
            // Special feature ids are IAB ids, so each is matched to the special-feature purpose
            // with that iabId; an id with no such purpose is ignored.
            vendor.specialFeatureIds.any { specialFeatureIabId ->
                val specialFeature = vendorRepository.purposes.firstOrNull {
                    it.isSpecialFeature && it.iabId == specialFeatureIabId
                }
                specialFeature != null && getPurposeStatus(specialFeature.id) != ConsentStatus.ENABLE
            } -> ConsentStatus.DISABLE
            else -> ConsentStatus.ENABLE
        }
    }

    fun getPurposeLegIntStatus(purposeId: String): ConsentStatus {
        if (isPurposeInConfiguredSet(purposeId)) return ConsentStatus.ENABLE
        return consentToken.getLegitimatePurposeStatus(purposeId)
    }

    private fun loadPurposes(
        configurationRepository: ConfigurationRepository,
        vendorRepository: VendorRepository
    ): Set<InternalPurpose> {

        val purposesIdsFromConfig =
            configurationRepository.appConfiguration
                .app
                .getMatchingPurposeIds().toSet()

        // With no matching purpose ids, the set is empty and vendorRepository.purposes is left as
        // it is.
        if (purposesIdsFromConfig.isEmpty()) return emptySet()

        val customPurposeIds = configurationRepository.appConfiguration
            .app
            .customPurposes
            .map { it.id }

        return vendorRepository.purposes
            .filter {
                // A purpose is kept only if its id is both among the configuration's matching ids
                // and among the custom purpose ids.
                purposesIdsFromConfig.contains(it.id) && customPurposeIds.contains(it.id)
            }
            .toSet().also {
                vendorRepository.purposes = it
            }
    }
}
