/*
 * Builds snapshots of the user's consent choices from the vendor, consent, DCS and user
 * repositories, and writes an externally supplied status back into the consent store.
 * buildUserStatus reports enabled and disabled id sets for purposes and vendors, split into an
 * overall set, a consent set and a legitimate-interest set. These sets come from the stored
 * consent token, per-item statuses and the required vendor ids. buildCurrentUserStatus reduces
 * each purpose and vendor to one enabled flag, and setUserStatus does the reverse. Under
 * regulation NONE, the reports take enabled ids straight from the vendor repository lists, and
 * setUserStatus refuses to write.
 */
package io.didomi.sdk

import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.CurrentUserStatus
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.models.UserStatus
import io.didomi.sdk.user.UserRepository

internal class UserStatusBuilder(
    private val apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentRepository,
    private val dcsRepository: DcsRepository,
    private val eventsRepository: EventDispatcher,
    private val userRepository: UserRepository,
    private val vendorRepository: VendorRepository
) {

    /**
     * Read once on first use; later changes to the configured regulation are not seen by this
     * builder instance.
     */
    private val regulation by lazy {
        configurationRepository.regulation
    }

    private val regulationIsNone by lazy {
        regulation == Regulation.NONE
    }

    fun buildUserStatus(): UserStatus {
        val requiredVendorIds = vendorRepository.getRequiredVendorIds()
        val requiredGlobalVendorIds = vendorRepository.getRequiredGlobalVendorIds()

        // Required vendor ids are the receiver and are added to each enabled set, so required
        // vendors count as enabled even when the token omits them. This runs under NONE as well,
        // although only mergeVendorIds and the non-NONE branches use the result.
        val consentVendorIds = requiredVendorIds.getConsentVendorIds()
        val legitimateVendorIds = requiredVendorIds.getLegitimateVendorIds()
        // Under NONE the consent and legitimate-interest ids have no disabled set; otherwise both
        // sets are the raw key sets of the token's purpose maps, with no status filtering.
        val purposes = UserStatus.Purposes(
            buildPurposeIds(),
            if (regulationIsNone) UserStatus.Ids(
                enabled = vendorRepository.getPurposeIdsRequiringConsent(),
            ) else UserStatus.Ids(
                disabled = getConsentToken().disabledPurposes.keys.toSet(),
                enabled = getConsentToken().enabledPurposes.keys.toSet()
            ),
            if (regulationIsNone) UserStatus.Ids(
                enabled = vendorRepository.getPurposeIdsRequiringLegitimateInterest(),
            ) else UserStatus.Ids(
                disabled = getConsentToken().disabledLegitimatePurposes.keys.toSet(),
                enabled = getConsentToken().enabledLegitimatePurposes.keys.toSet()
            ),
            consentRepository.getPurposeIds()
        )

        // The overall vendor set; see mergeVendorIds for how conflicts between the two legal bases
        // are resolved.
        val allVendorsMixedAndDeviceStorage = mergeVendorIds(
            consentVendorIds,
            legitimateVendorIds,
            requiredGlobalVendorIds
        )

        // The second and third arguments are the filtered sets, where token entries are checked
        // against current vendor status and required ids are added. The fourth and fifth are the
        // raw token keys, so the two pairs can differ.
        val vendors = UserStatus.Vendors(
            allVendorsMixedAndDeviceStorage,
            if (regulationIsNone)
                UserStatus.Ids(enabled = vendorRepository.getVendorIdsRequiringConsent())
            else
                consentVendorIds,
            if (regulationIsNone)
                UserStatus.Ids(enabled = vendorRepository.getVendorIdsRequiringLegitimateInterest())
            else
                legitimateVendorIds,
            if (regulationIsNone)
                UserStatus.Ids(enabled = vendorRepository.getVendorIdsRequiringConsent())
            else
                getConsentToken().run {
                    UserStatus.Ids(
                        disabled = disabledVendors.keys.toSet(),
                        enabled = enabledVendors.keys.toSet()
                    )
                },
            if (regulationIsNone)
                UserStatus.Ids(enabled = vendorRepository.getVendorIdsRequiringLegitimateInterest())
            else
                getConsentToken().run {
                    UserStatus.Ids(
                        disabled = disabledLegitimateVendors.keys.toSet(),
                        enabled = enabledLegitimateVendors.keys.toSet()
                    )
                }
        )

        // orEmpty turns a null date, IAB string or DCS value into an empty string, so every field
        // of the result is non-null.
        return UserStatus(
            purposes,
            vendors,
            userRepository.userId,
            DateHelper.formatIsoDate(getConsentToken().created).orEmpty(),
            DateHelper.formatIsoDate(getConsentToken().updated).orEmpty(),
            consentRepository.getIabConsentString().orEmpty(),
            consentRepository.getStoredIabConsentString().orEmpty(),
            dcsRepository.storedDcs.orEmpty(),
            regulation.value
        )
    }

    /**
     * A purpose counts as enabled if either legal basis enables it or the consent repository lists
     * it. For example, with all ids {a,b,c}, repository ids {a} and token-enabled {b}, the result
     * is enabled {a,b} and disabled {c}.
     */
    private fun buildPurposeIds(): UserStatus.Ids =
        if (regulationIsNone) {
            UserStatus.Ids(
                enabled = vendorRepository.getAllPurposeIds()
            )
        } else {
            val enabledState = consentRepository.getPurposeIds().toSet() +
                getConsentToken().enabledPurposes.keys.toSet() +
                getConsentToken().enabledLegitimatePurposes.keys.toSet()

            val disabledState = vendorRepository.getAllPurposeIds()
                .subtract(enabledState)

            UserStatus.Ids(
                disabled = disabledState,
                enabled = enabledState
            )
        }


    /**
     * Merges the per-basis vendor sets into one overall set.
     */
    private fun mergeVendorIds(
        consentVendorIds: UserStatus.Ids,
        legitimateVendorIds: UserStatus.Ids,
        requiredGlobalVendorIds: Set<String>
    ): UserStatus.Ids {
        return if (regulationIsNone) {
            UserStatus.Ids(enabled = vendorRepository.getAllVendorIds())
        } else {
            // A vendor disabled under either basis is removed even if the other basis enables it.
            // Required global ids are added after the subtraction, so they always survive. For
            // example, consent enabled {v1,v2} and disabled {v3}, legitimate enabled {v3} and
            // disabled {v2}, required {v2} gives {v1,v2,v3} minus {v3} minus {v2}, which is {v1},
            // then adding v2 gives {v1,v2}.
            val enabled = (consentVendorIds.enabled + legitimateVendorIds.enabled)
                .subtract(consentVendorIds.disabled)
                .subtract(legitimateVendorIds.disabled) + requiredGlobalVendorIds

            // Only vendors that require consent or legitimate interest can be reported as
            // disabled; any other vendor that is not enabled appears in neither set.
            val disabled = (vendorRepository.getVendorIdsRequiringConsent() +
                vendorRepository.getVendorIdsRequiringLegitimateInterest())
                .subtract(enabled)

            UserStatus.Ids(
                disabled = disabled,
                enabled = enabled
            )
        }
    }


    /**
     * A token-enabled vendor is kept only if its current consent status is exactly ENABLE, so the
     * token and the live status must agree.
     */
    private fun Set<String>.getConsentVendorIds(): UserStatus.Ids {
        val enabled = getConsentToken().enabledVendors.keys
            .toSet()
            .filter { consentRepository.getVendorConsentStatus(it) == ConsentStatus.ENABLE }
            .toSet() + this

        val disabled = vendorRepository.getVendorIdsRequiringConsent()
            .subtract(enabled)

        return UserStatus.Ids(
            disabled = disabled,
            enabled = enabled
        )
    }

    /**
     * Only an exact ENABLE passes this filter, so UNKNOWN does not count here even under mixed
     * regulations, unlike in buildCurrentUserStatus.
     */
    private fun Set<String>.getLegitimateVendorIds(): UserStatus.Ids {
        val enabled = getConsentToken().enabledLegitimateVendors.keys
            .filter { consentRepository.getVendorLegitimateStatus(it) == ConsentStatus.ENABLE }
            .toSet() + this

        val disabled = vendorRepository.getVendorIdsRequiringLegitimateInterest()
            .subtract(enabled)

        return UserStatus.Ids(
            disabled = disabled,
            enabled = enabled
        )
    }

    /**
     * A purpose or vendor is enabled if the regulation is NONE, or if every legal basis it
     * declares passes. Consent needs ENABLE, while legitimate interest goes through
     * isConsentEnabled. An item that declares neither basis is reported as enabled. Vendors are
     * keyed by didomiId, falling back to id, but their statuses are looked up by id. With
     * duplicate keys, associate keeps the last entry.
     */
    fun buildCurrentUserStatus(): CurrentUserStatus = CurrentUserStatus(
        vendorRepository.getAllPurposes().associate { purpose ->
            purpose.id to CurrentUserStatus.PurposeStatus(
                purpose.id,
                regulationIsNone || (
                        (!purpose.isConsent || consentRepository.getPurposeConsentStatus(purpose.id) == ConsentStatus.ENABLE) &&
                                (!purpose.isLegitimateInterest || consentRepository.getPurposeLegitimateInterestStatus(purpose.id).isConsentEnabled()))
            )
        },
        vendorRepository.getAllVendors().associate { vendor ->
            val id = vendor.didomiId ?: vendor.id
            id to CurrentUserStatus.VendorStatus(
                id,
                regulationIsNone || (
                        (!vendor.hasPurposes || consentRepository.getVendorConsentStatus(
                            vendor.id
                        ) == ConsentStatus.ENABLE) &&
                                (!vendor.hasLegIntPurposes || consentRepository.getVendorLegitimateStatus(
                                    vendor.id
                                ).isConsentEnabled()))
            )
        },
        userRepository.userId,
        DateHelper.formatIsoDate(getConsentToken().created).orEmpty(),
        DateHelper.formatIsoDate(getConsentToken().updated).orEmpty(),
        consentRepository.getIabConsentString().orEmpty(),
        consentRepository.getStoredIabConsentString().orEmpty(),
        dcsRepository.storedDcs.orEmpty(),
        regulation.value
    )

    /**
     * Returns false without writing unless the status passes isDefaultStatus and a regulation
     * other than NONE is active. Otherwise it returns the consent repository's result.
     */
    fun setUserStatus(currentUserStatus: CurrentUserStatus): Boolean {
        if (!currentUserStatus.isDefaultStatus) {
            Log.e("currentUserStatus is not valid, user status not set")
            return false
        }

        if (regulationIsNone) {
            Log.e("Regulation is NONE, user status not set")
            return false
        }

        val purposes = mutableSetOf<InternalPurpose>()
        val disabledPurposes = mutableSetOf<InternalPurpose>()
        val legitimatePurposes = mutableSetOf<InternalPurpose>()
        val disabledLegitimatePurposes = mutableSetOf<InternalPurpose>()
        // Each purpose is sorted independently for each basis it declares, so a purpose with both
        // bases lands in two sets. Ids that getPurposesByIds does not resolve are skipped.
        vendorRepository.getPurposesByIds(currentUserStatus.purposes.keys).forEach { purpose ->
            currentUserStatus.purposes[purpose.id]?.let {
                if (purpose.isLegitimateInterest) {
                    if (it.enabled) {
                        legitimatePurposes.add(purpose)
                    } else {
                        disabledLegitimatePurposes.add(purpose)
                    }
                }

                if (purpose.isConsent) {
                    if (it.enabled) {
                        purposes.add(purpose)
                    } else {
                        disabledPurposes.add(purpose)
                    }
                }
            }
        }

        val vendors = mutableSetOf<InternalVendor>()
        val disabledVendors = mutableSetOf<InternalVendor>()
        val legitimateVendors = mutableSetOf<InternalVendor>()
        val disabledLegitimateVendors = mutableSetOf<InternalVendor>()
        // Vendors are matched only by didomiId, not by the id fallback used in
        // buildCurrentUserStatus.
        vendorRepository.getAllVendors().filter { vendor ->
            vendor.didomiId in currentUserStatus.vendors.keys
        }.forEach { vendor ->
            currentUserStatus.vendors[vendor.didomiId]?.let {
                if (vendor.hasLegIntPurposes) {
                    if (it.enabled) {
                        legitimateVendors.add(vendor)
                    } else {
                        disabledLegitimateVendors.add(vendor)
                    }
                }

                if (vendor.hasPurposes) {
                    if (it.enabled) {
                        vendors.add(vendor)
                    } else {
                        disabledVendors.add(vendor)
                    }
                }
            }
        }

        return consentRepository.setUserConsentStatus(
            purposes,
            disabledPurposes,
            legitimatePurposes,
            disabledLegitimatePurposes,
            vendors,
            disabledVendors,
            legitimateVendors,
            disabledLegitimateVendors,
            null,
            true,
            "external"
        )
    }

    /**
     * Read from the repository on every call rather than cached, so each use sees the token as
     * currently stored.
     */
    private fun getConsentToken(): ConsentToken = consentRepository.consentToken

    // UNKNOWN counts as enabled only for mixed regulations
    private fun ConsentStatus?.isConsentEnabled(): Boolean {
        // && binds tighter than ||, so this is ENABLE or (mixed and UNKNOWN); a null status yields
        // false.
        return this == ConsentStatus.ENABLE || regulation.mixed && this == ConsentStatus.UNKNOWN
    }
}
