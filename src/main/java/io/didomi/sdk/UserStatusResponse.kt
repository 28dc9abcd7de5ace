/*
 * Groups purposes and vendors into enabled and disabled sets, with separate pairs for consent and
 * for LI. As a data class, it gets value equality and copy over these eight sets.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor

internal data class UserStatusResponse(
    val enabledConsentPurposes: Set<InternalPurpose>,
    val disabledConsentPurposes: Set<InternalPurpose>,

    val enabledLIPurposes: Set<InternalPurpose>,
    val disabledLIPurposes: Set<InternalPurpose>,

    val enabledConsentVendors: Set<InternalVendor>,
    val disabledConsentVendors: Set<InternalVendor>,

    val enabledLIVendors: Set<InternalVendor>,
    val disabledLIVendors: Set<InternalVendor>,
)
