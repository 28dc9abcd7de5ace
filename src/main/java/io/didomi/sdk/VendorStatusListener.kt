/*
 * Binds a listener to a vendor id; enabled is mutable and may be null.
 */
package io.didomi.sdk

import io.didomi.sdk.functionalinterfaces.DidomiVendorStatusListener

internal data class VendorStatusListener(
    val id: String,
    var enabled: Boolean?,
    val listener: DidomiVendorStatusListener
)
