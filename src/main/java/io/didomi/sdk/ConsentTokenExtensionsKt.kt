package io.didomi.sdk

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor

internal val ConsentToken.createdDateString: String
    @Synchronized get() = DateHelper.formatIsoDate(created)!!
internal val ConsentToken.updatedDateString: String
    @Synchronized get() = DateHelper.formatIsoDate(updated)!!
internal val ConsentToken.hasAnyConsent: Boolean
    /**
     * True when any of the eight maps holds an entry, enabled or disabled, regular or legitimate.
     */
    @Synchronized get() = disabledPurposes.isNotEmpty() ||
    enabledPurposes.isNotEmpty() ||
    disabledVendors.isNotEmpty() ||
    enabledVendors.isNotEmpty() ||
    disabledLegitimatePurposes.isNotEmpty() ||
    enabledLegitimatePurposes.isNotEmpty() ||
    disabledLegitimateVendors.isNotEmpty() ||
    enabledLegitimateVendors.isNotEmpty()
internal val ConsentToken.hasNoLegitimateConsents: Boolean
    /**
     * Looks only at legitimate purposes; the legitimate vendor maps are not consulted.
     */
    @Synchronized get() = enabledLegitimatePurposes.isEmpty() &&
            disabledLegitimatePurposes.isEmpty()

@Synchronized
internal fun ConsentToken.getEnabledPurposeIds(): Set<String> {
    // Returns a new set, so the caller's snapshot does not change when updateConsents later clears
    // and refills the maps in place.
    return enabledPurposes.keys.toSet()
}

@Synchronized
internal fun ConsentToken.getEnabledPurposes(): Set<InternalPurpose> {
    return enabledPurposes.values.toSet()
}

@Synchronized
internal fun ConsentToken.getDisabledPurposeIds(): Set<String> {
    return disabledPurposes.keys.toSet()
}

@Synchronized
internal fun ConsentToken.getDisabledPurposes(): Set<InternalPurpose> {
    return disabledPurposes.values.toSet()
}

@Synchronized
internal fun ConsentToken.getEnabledVendorIds(): Set<String> {
    return enabledVendors.keys.toSet()
}

@Synchronized
internal fun ConsentToken.getEnabledVendors(): Set<InternalVendor> {
    return enabledVendors.values.toSet()
}

@Synchronized
internal fun ConsentToken.getDisabledVendorIds(): Set<String> {
    return disabledVendors.keys.toSet()
}

@Synchronized
internal fun ConsentToken.getDisabledVendors(): Set<InternalVendor> {
    return disabledVendors.values.toSet()
}

@Synchronized
internal fun ConsentToken.getEnabledLegitimatePurposeIds(): Set<String> {
    return enabledLegitimatePurposes.keys.toSet()
}

@Synchronized
internal fun ConsentToken.getEnabledLegitimatePurposes(): Set<InternalPurpose> {
    return enabledLegitimatePurposes.values.toSet()
}

@Synchronized
internal fun ConsentToken.getDisabledLegitimatePurposeIds(): Set<String> {
    return disabledLegitimatePurposes.keys.toSet()
}

@Synchronized
internal fun ConsentToken.getDisabledLegitimatePurposes(): Set<InternalPurpose> {
    return disabledLegitimatePurposes.values.toSet()
}

@Synchronized
internal fun ConsentToken.getEnabledLegitimateVendorIds(): Set<String> {
    return enabledLegitimateVendors.keys.toSet()
}

@Synchronized
internal fun ConsentToken.getEnabledLegitimateVendors(): Set<InternalVendor> {
    return enabledLegitimateVendors.values.toSet()
}

@Synchronized
internal fun ConsentToken.getDisabledLegitimateVendorIds(): Set<String> {
    return disabledLegitimateVendors.keys.toSet()
}

@Synchronized
internal fun ConsentToken.getDisabledLegitimateVendors(): Set<InternalVendor> {
    return disabledLegitimateVendors.values.toSet()
}

/**
 * Indicate whether some disabled consent elements are available
 */
@get:Synchronized
internal val ConsentToken.hasDisabledConsents: Boolean
    get() = hasAnyConsent && (
            disabledPurposes.isNotEmpty() ||
                    disabledLegitimatePurposes.isNotEmpty() ||
                    disabledVendors.isNotEmpty() ||
                    disabledLegitimateVendors.isNotEmpty()
            )

/**
 * Indicate whether only disabled consent elements are available.
 */
internal val ConsentToken.hasOnlyDisabledConsents: Boolean
    get() = hasAnyConsent && enabledPurposes.isEmpty() && enabledVendors.isEmpty() && enabledLegitimatePurposes.isEmpty() && enabledLegitimateVendors.isEmpty()

/**
 * Indicate whether the consent contains only disabled purposes or vendors.
 */
@get:Synchronized
internal val ConsentToken.hasOnlyDisabledPurposesOrVendors: Boolean
    get() = (disabledPurposes.isNotEmpty() || disabledVendors.isNotEmpty()) &&
            enabledPurposes.isEmpty() && enabledVendors.isEmpty()

/**
 * Retrieves the status of a purpose
 */
@Synchronized
internal fun ConsentToken.getPurposeStatus(purposeId: String?): ConsentStatus {
    // Enabled is checked first, so an id present in both maps reports ENABLE. An id in neither map
    // reports UNKNOWN.
    return when {
        enabledPurposes.containsKey(purposeId) -> ConsentStatus.ENABLE
        disabledPurposes.containsKey(purposeId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

@Synchronized
internal fun ConsentToken.getVendorStatus(vendorId: String?): ConsentStatus {
    return when {
        // Same precedence as purposes: enabled wins over disabled.
        enabledVendors.containsVendor(vendorId) -> ConsentStatus.ENABLE
        disabledVendors.containsVendor(vendorId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

@Synchronized
internal fun ConsentToken.getVendorStatus(vendor: InternalVendor): ConsentStatus {
    return getVendorStatus(vendor.id)
}

@Synchronized
internal fun ConsentToken.getLegitimatePurposeStatus(purposeId: String?): ConsentStatus {
    return when {
        enabledLegitimatePurposes.containsKey(purposeId) -> ConsentStatus.ENABLE
        disabledLegitimatePurposes.containsKey(purposeId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Retrieves the status of a legitimate interest of a vendor represented by its ID.
 *
 * @param vendorId ID of the vendor
 * @return [ConsentStatus.ENABLE] if it is enabled, [ConsentStatus.DISABLE] if it is disabled, [ConsentStatus.UNKNOWN] otherwise.
 */
@Synchronized
internal fun ConsentToken.getLegitimateVendorStatus(vendorId: String?): ConsentStatus {
    return when {
        enabledLegitimateVendors.containsVendor(vendorId) -> ConsentStatus.ENABLE
        disabledLegitimateVendors.containsVendor(vendorId) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Retrieves the status of a legitimate interest of a vendor.
 *
 * @param vendor the vendor
 * @return [ConsentStatus.ENABLE] if it is enabled, [ConsentStatus.DISABLE] if it is disabled, [ConsentStatus.UNKNOWN] otherwise.
 */
@Synchronized
internal fun ConsentToken.getLegitimateVendorStatus(vendor: InternalVendor?): ConsentStatus {
    return getLegitimateVendorStatus(vendor?.id)
}

/**
 * Update consent according to a set of purposes and vendors enabled or disabled by the user.
 *
 * @param enabledPurposes list of purposes enabled by the user
 * @param disabledPurposes list of purposes disabled by the user
 * @param enabledLegitimatePurposes list of legitimate purposes enabled by the user
 * @param disabledLegitimatePurposes list of legitimate purposes disabled by the user
 * @param enabledVendors list of vendors enabled by the user
 * @param disabledVendors list of vendors disabled by the user
 * @param enabledLegitimateVendors list of legitimate vendors enabled by the user
 * @param disabledLegitimateVendors list of legitimate vendors disabled by the user
 * @return true when the consent has changed, false otherwise.
 */
@Synchronized
internal fun ConsentToken.updateConsents(
    enabledPurposes: Set<InternalPurpose>?,
    disabledPurposes: Set<InternalPurpose>?,
    enabledLegitimatePurposes: Set<InternalPurpose>?,
    disabledLegitimatePurposes: Set<InternalPurpose>?,
    enabledVendors: Set<InternalVendor>?,
    disabledVendors: Set<InternalVendor>?,
    enabledLegitimateVendors: Set<InternalVendor>?,
    disabledLegitimateVendors: Set<InternalVendor>?
): Boolean {
    // Check changes
    if (!(this.enabledPurposes.keys == enabledPurposes?.getIds() &&
            this.disabledPurposes.keys == disabledPurposes?.getIds() &&
            this.enabledLegitimatePurposes.keys == enabledLegitimatePurposes?.getIds() &&
            this.disabledLegitimatePurposes.keys == disabledLegitimatePurposes?.getIds() &&
            this.enabledVendors.keys == enabledVendors?.getIds() &&
            this.disabledVendors.keys == disabledVendors?.getIds() &&
            this.enabledLegitimateVendors.keys == enabledLegitimateVendors?.getIds() &&
            this.disabledLegitimateVendors.keys == disabledLegitimateVendors?.getIds())
    ) {
        // Only id sets are compared above, so a call with the same ids but different purpose or
        // vendor objects keeps the stored objects. A null argument never equals a key set, so it
        // always counts as a change and empties that map. For example, with all maps empty and all
        // arguments null, the result is true and the contents stay empty. Once any one set
        // differs, all eight maps are rewritten.
        this.enabledPurposes.replaceWith(enabledPurposes?.map { it.id to it })
        this.disabledPurposes.replaceWith(disabledPurposes?.map { it.id to it })
        this.enabledLegitimatePurposes.replaceWith(enabledLegitimatePurposes?.map { it.id to it })
        this.disabledLegitimatePurposes.replaceWith(disabledLegitimatePurposes?.map { it.id to it })
        this.enabledVendors.replaceWith(enabledVendors?.map { it.id to it })
        this.disabledVendors.replaceWith(disabledVendors?.map { it.id to it })
        this.enabledLegitimateVendors.replaceWith(enabledLegitimateVendors?.map { it.id to it })
        this.disabledLegitimateVendors.replaceWith(disabledLegitimateVendors?.map { it.id to it })

        return true
    }

    return false
}

/**
 * Clears and refills in place, so anything holding this map sees the new contents. A null list
 * leaves the map empty. With duplicate ids, the last pair stays, because putAll overwrites.
 */
private fun <K, V> MutableMap<in K, in V>.replaceWith(entries: Iterable<Pair<K, V>>?) {
    clear()
    entries?.let { putAll(it) }
}

/**
 * The copy gets its own maps, so updateConsents on it does not alter the original token's entries.
 * The purpose and vendor objects themselves are shared between both tokens.
 */
@Synchronized
internal fun ConsentToken.copyWithMutableMaps() =
        copy(
            enabledPurposes = enabledPurposes.toMutableMap(),
            disabledPurposes = disabledPurposes.toMutableMap(),
            enabledLegitimatePurposes = enabledLegitimatePurposes.toMutableMap(),
            disabledLegitimatePurposes = disabledLegitimatePurposes.toMutableMap(),
            enabledVendors = enabledVendors.toMutableMap(),
            disabledVendors = disabledVendors.toMutableMap(),
            enabledLegitimateVendors = enabledLegitimateVendors.toMutableMap(),
            disabledLegitimateVendors = disabledLegitimateVendors.toMutableMap()
        )
