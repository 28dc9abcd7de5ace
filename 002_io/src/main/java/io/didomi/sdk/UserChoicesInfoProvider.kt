package io.didomi.sdk

import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor

/**
 * The choices the user makes on the preferences screens before they are saved: the purposes and vendors
 * switched on and off, for consent and for legitimate interest. The sets are live: the screens change them
 * in place.
 */
internal class UserChoicesInfoProvider {

    var enabledPurposeIds: MutableSet<InternalPurpose> = mutableSetOf()
    var disabledPurposeIds: MutableSet<InternalPurpose> = mutableSetOf()
    var enabledLegitimatePurposeIds: MutableSet<InternalPurpose> = mutableSetOf()
    var disabledLegitimatePurposeIds: MutableSet<InternalPurpose> = mutableSetOf()

    val enabledVendors: MutableSet<InternalVendor> = mutableSetOf()
    val disabledVendors: MutableSet<InternalVendor> = mutableSetOf()
    val enabledLegitimateVendors: MutableSet<InternalVendor> = mutableSetOf()
    val disabledLegitimateVendors: MutableSet<InternalVendor> = mutableSetOf()

    fun enableVendor(vendor: InternalVendor) {
        disabledVendors.remove(vendor)
        enabledVendors.add(vendor)
    }

    fun disableVendor(vendor: InternalVendor) {
        enabledVendors.remove(vendor)
        disabledVendors.add(vendor)
    }

    fun enableLegitimateVendor(vendor: InternalVendor) {
        disabledLegitimateVendors.remove(vendor)
        enabledLegitimateVendors.add(vendor)
    }

    fun disableLegitimateVendor(vendor: InternalVendor) {
        enabledLegitimateVendors.remove(vendor)
        disabledLegitimateVendors.add(vendor)
    }

    /**
     * The vendor's choice is unset: it is in none of the sets
     */
    fun removeVendor(vendor: InternalVendor) {
        enabledVendors.remove(vendor)
        disabledVendors.remove(vendor)
        enabledLegitimateVendors.remove(vendor)
        disabledLegitimateVendors.remove(vendor)
    }

    fun reset() {
        enabledPurposeIds.clear()
        disabledPurposeIds.clear()
        enabledLegitimatePurposeIds.clear()
        disabledLegitimatePurposeIds.clear()
        enabledVendors.clear()
        disabledVendors.clear()
        enabledLegitimateVendors.clear()
        disabledLegitimateVendors.clear()
    }
}
