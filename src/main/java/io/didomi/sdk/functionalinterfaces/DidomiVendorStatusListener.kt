package io.didomi.sdk.functionalinterfaces

import io.didomi.sdk.models.CurrentUserStatus

/**
 * Told when one vendor's status changes
 */
fun interface DidomiVendorStatusListener {
    fun onVendorStatusChanged(status: CurrentUserStatus.VendorStatus)
}
