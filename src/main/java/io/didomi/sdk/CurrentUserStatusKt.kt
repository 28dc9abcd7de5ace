/*
 * Helpers over CurrentUserStatus: a check for the default status, in-place updates of purpose and
 * vendor enablement from maps keyed by id, and conversions into the GPP and privacy-signals
 * models.
 */
package io.didomi.sdk

import io.didomi.sdk.models.CurrentUserStatus
import io.didomi.sdk.models.CurrentUserStatus.PurposeStatus
import io.didomi.sdk.models.CurrentUserStatus.VendorStatus
import io.didomi.sdk.models.GppCurrentUserStatus
import io.didomi.sdk.models.PrivacySignalsCurrentUserStatus

/**
 * True when purposes and vendors are each null, empty, or keyed so that every key equals its
 * entry's id.
 */
val CurrentUserStatus.isDefaultStatus: Boolean
    get() {
        val isDefaultPurposeStatus = if (purposes.isNullOrEmpty()) {
            true
        } else {
            purposes.all { entry ->
                entry.key == entry.value.id
            }
        }

        val isDefaultVendorStatus = if (vendors.isNullOrEmpty()) {
            true
        } else {
            vendors.all { entry ->
                entry.key == entry.value.id
            }
        }

        return isDefaultPurposeStatus && isDefaultVendorStatus
    }


/**
 * Copies enabled onto the existing purpose under each key, but only when the key matches its
 * entry's id; keys with no matching purpose are skipped silently, mismatched keys log an error,
 * and the receiver is returned for chaining.
 */
fun CurrentUserStatus.applyPurposeStatuses(purposes: Map<String, PurposeStatus>) = apply {
    purposes.forEach {
        if (it.key == it.value.id) {
            this.purposes?.get(it.key)?.enabled = it.value.enabled
        } else {
            Log.e("Purpose status not valid for key ${it.key}")
        }
    }
}
/**
 * Same rules as applyPurposeStatuses, applied to vendors.
 */
fun CurrentUserStatus.applyVendorStatuses(vendors: Map<String, VendorStatus>) = apply {
    vendors.forEach {
        if (it.key == it.value.id) {
            this.vendors?.get(it.key)?.enabled = it.value.enabled
        } else {
            Log.e("Vendor status not valid for key ${it.key}")
        }
    }
}

internal fun CurrentUserStatus.toConsentData(): GppCurrentUserStatus {
    return GppCurrentUserStatus(
        purposes,
        vendors,
        consentString
    )
}
fun CurrentUserStatus.toSummary(): PrivacySignalsCurrentUserStatus {
    return PrivacySignalsCurrentUserStatus(
        state = PrivacySignalsCurrentUserStatus.State(
            userStatus = PrivacySignalsCurrentUserStatus.State.UserStatus(
                purposes,
                vendors
            )
        )
    )
}
