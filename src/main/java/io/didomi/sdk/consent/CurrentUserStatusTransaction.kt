/*
 * Collects enable and disable changes for purposes and vendors in memory, then applies them to the
 * stored user status in one commit. Each setter checks the id against the required purposes or
 * vendors read from the vendor repository at construction. Accepted ids go into maps keyed by id,
 * and rejected ids are logged and skipped. Every setter returns the same instance, so calls can be
 * chained. commit overlays the collected statuses on the current user status, converts the result
 * to a consent status and hands it to the consent repository.
 */
package io.didomi.sdk.consent

import androidx.annotation.Keep
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.Log
import io.didomi.sdk.UserStatusRepository
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.applyPurposeStatuses
import io.didomi.sdk.applyVendorStatuses
import io.didomi.sdk.models.CurrentUserStatus.PurposeStatus
import io.didomi.sdk.models.CurrentUserStatus.VendorStatus

/**
 * Transaction applying the user status object
 */
@Keep
class CurrentUserStatusTransaction(
    private val consentRepository: ConsentRepository,
    private val userStatusRepository: UserStatusRepository,
    vendorRepository: VendorRepository
) {
    /**
     * Keyed by id, so a later call for the same id replaces an earlier one: enablePurpose("a")
     * then disablePurpose("a") leaves "a" disabled.
     */
    private val purposes: MutableMap<String, PurposeStatus> = mutableMapOf()
    private val vendors: MutableMap<String, VendorStatus> = mutableMapOf()
    /**
     * Read once when the transaction is built, so the set of accepted ids stays fixed for the
     * instance's lifetime.
     */
    private val requiredPurposeIds: Set<String> = vendorRepository.getRequiredPurposeIds()
    /**
     * Vendors are matched by didomiId, falling back to id when didomiId is null, so callers must
     * pass ids in that same form.
     */
    private val requiredVendorDidomiIds = vendorRepository.getRequiredVendors().map { it.didomiId ?: it.id }

    private fun logInvalidItem(methodName: String, itemType: String, id: String) {
        Log.e(
            "Ignored $methodName update for $itemType id \"$id\", as it is not part " +
                "of the required ${itemType}s of the Notice Config."
        )
    }

    /**
     * Returns the result of setUserConsentStatus, or false when toConsentStatus yields null. The
     * maps are not cleared, so a second commit reapplies the same changes.
     */
    fun commit(): Boolean {
        val userStatus = userStatusRepository.getCurrentUserStatus()
        // Purpose statuses are applied first, then vendor statuses, on the status object fetched
        // just above.
        userStatus.applyPurposeStatuses(purposes).applyVendorStatuses(vendors)
        return userStatusRepository.toConsentStatus(userStatus)
            ?.let {
                consentRepository.setUserConsentStatus(
                    it.enabledConsentPurposes,
                    it.disabledConsentPurposes,
                    it.enabledLIPurposes,
                    it.disabledLIPurposes,
                    it.enabledConsentVendors,
                    it.disabledConsentVendors,
                    it.enabledLIVendors,
                    it.disabledLIVendors,
                    null,
                    true,
                    "external"
                )
            } ?: false
    }

    fun disablePurpose(purposeId: String): CurrentUserStatusTransaction {
        if (requiredPurposeIds.contains(purposeId)) {
            purposes[purposeId] = PurposeStatus(purposeId, false)
        } else {
            logInvalidItem("disablePurpose", "purpose", purposeId)
        }
        return this
    }

    /**
     * Each id is checked on its own, so valid ids are kept even when others in the same call are
     * rejected and logged.
     */
    fun disablePurposes(vararg purposeIds: String): CurrentUserStatusTransaction {
        purposeIds.forEach { disablePurpose(it) }
        return this
    }

    fun disableVendor(vendorId: String): CurrentUserStatusTransaction {
        // An id outside the required vendors is not an error: it is logged and the transaction
        // continues unchanged.
        if (requiredVendorDidomiIds.contains(vendorId)) {
            vendors[vendorId] = VendorStatus(vendorId, false)
        } else {
            logInvalidItem("disableVendor", "vendor", vendorId)
        }
        return this
    }

    fun disableVendors(vararg vendorIds: String): CurrentUserStatusTransaction {
        vendorIds.forEach { disableVendor(it) }
        return this
    }

    fun enablePurpose(purposeId: String): CurrentUserStatusTransaction {
        if (requiredPurposeIds.contains(purposeId)) {
            purposes[purposeId] = PurposeStatus(purposeId, true)
        } else {
            logInvalidItem("enablePurpose", "purpose", purposeId)
        }
        return this
    }

    fun enablePurposes(vararg purposeIds: String): CurrentUserStatusTransaction {
        purposeIds.forEach { enablePurpose(it) }
        return this
    }

    fun enableVendor(vendorId: String): CurrentUserStatusTransaction {
        if (requiredVendorDidomiIds.contains(vendorId)) {
            vendors[vendorId] = VendorStatus(vendorId, true)
        } else {
            logInvalidItem("enableVendor", "vendor", vendorId)
        }
        return this
    }

    fun enableVendors(vararg vendorIds: String): CurrentUserStatusTransaction {
        vendorIds.forEach { enableVendor(it) }
        return this
    }
}
