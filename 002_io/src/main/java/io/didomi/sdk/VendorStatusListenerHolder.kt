package io.didomi.sdk

import io.didomi.sdk.functionalinterfaces.DidomiVendorStatusListener

/**
 * A vendor status listener with the vendor it watches and the status it last saw
 */
internal class VendorStatusListenerHolder(
    val id: String,
    var enabled: Boolean?,
    val listener: DidomiVendorStatusListener
)
