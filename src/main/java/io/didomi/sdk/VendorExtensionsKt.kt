package io.didomi.sdk

import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor

/**
 * A vendor counts as declared as soon as any one purpose, feature or data declaration list is
 * non-empty; a null data declaration counts as empty.
 */
internal fun InternalVendor.isDeclared(): Boolean = !(purposeIds.isEmpty() && legIntPurposeIds.isEmpty() && specialPurposeIds.isEmpty() && essentialPurposeIds.isEmpty() && featureIds.isEmpty() && specialFeatureIds.isEmpty() && dataDeclaration.isNullOrEmpty())

/**
 * Only consent, legitimate interest and essential purposes count here; special purposes and
 * features are ignored.
 */
internal val InternalVendor.hasNoPurposes: Boolean
    get() = purposeIds.isEmpty() && legIntPurposeIds.isEmpty() && essentialPurposeIds.isEmpty()

internal val InternalVendor.hasPurposes: Boolean
    get() = purposeIds.isNotEmpty()

internal val InternalVendor.isDidomiNamespace: Boolean
    get() = namespace == "didomi"

internal val InternalVendor.hasLegIntPurposes: Boolean
    get() = legIntPurposeIds.isNotEmpty()

/**
 * True whatever the essential purposes are, as long as there are legitimate interest purposes and
 * no consent purposes.
 */
internal val InternalVendor.hasOnlyLegIntPurposes: Boolean
    get() = hasLegIntPurposes && !hasPurposes

internal fun InternalVendor.isFirstPartyVendor() : Boolean = isFirstParty

/**
 * A declared cookie max age of any value, zero included, counts as storage use.
 */
internal fun InternalVendor.usesStorage(): Boolean = (cookieMaxAgeSeconds != null) || usesNonCookieAccess

internal fun InternalVendor.hasDeviceStorage(): Boolean = usesStorage() || deviceStorageDisclosureUrl != null

internal fun InternalVendor.toVendor(): Vendor = Vendor(
    id = didomiId ?: id,
    name = name,
    namespaces = namespaces,
    policyUrl = privacyPolicyUrl,
    purposeIds = purposeIds.filterNotNull(),
    legIntPurposeIds = legIntPurposeIds.filterNotNull(),
    featureIds = featureIds,
    flexiblePurposeIds = flexiblePurposeIds,
    specialFeatureIds = specialFeatureIds,
    specialPurposeIds = specialPurposeIds,
    urls = urls,
    isIAB = isIabVendor
)

internal val InternalVendor.hasOnlyEssentialPurposes
    get() = purposeIds.isEmpty() && legIntPurposeIds.isEmpty() && essentialPurposeIds.isNotEmpty()

internal fun Collection<InternalVendor>.sortedByName(): List<InternalVendor> = sortedWith(VendorNameComparator)

internal fun InternalVendor.hasSpecialFeature(purposeIabId: String) = specialFeatureIds.contains(purposeIabId)

internal fun Map<String, InternalVendor>.findVendorByKeyOrIabId(id: String?): InternalVendor? =
    this[id] ?: values.find { vendor ->
        vendor.isIabVendor && vendor.iabId == id
    }

/**
 * A null collection gives an empty set; duplicate IDs collapse to one.
 */
internal fun Collection<InternalVendor>?.toIdSet(): Set<String> = this?.map { vendor -> vendor.id }?.toSet() ?: setOf()

internal fun InternalVendor.mergeInto(vendor: InternalVendor, replaceId: Boolean) {
    // Without an IAB namespace, the current ID is kept as IAB ID
    if (namespaces?.iab2 == null) {
        // This must run before the ID is replaced below, so the IAB ID keeps this vendor's
        // previous ID.
        iabId = id
    }

    if (replaceId) {
        id = vendor.id
    }

    // Overwrite the other values except the custom vendor ID which will remain the same
    namespace = vendor.namespace
    namespaces = vendor.namespaces
}

internal fun InternalVendor.filterPurposes(availablePurposes: Map<String, InternalPurpose>) {
    // The order of the kept IDs is preserved; special and essential purposes are left untouched.
    purposeIds = purposeIds.filter { availablePurposes.containsKey(it) }.toMutableList()
    legIntPurposeIds = legIntPurposeIds.filter { availablePurposes.containsKey(it) }.toMutableList()
}

internal fun InternalVendor.applyDeviceStorageDisclosures(disclosures: DeviceStorageDisclosures?) {
    // Set even when disclosures is null, so a null result still marks the vendor complete.
    this.isDeviceStorageDisclosureComplete = true
    this.deviceStorageDisclosures = disclosures
}

internal fun InternalVendor.hasPurpose(purposeId: String): Boolean =
    purposeIds.contains(purposeId)
            || legIntPurposeIds.contains(purposeId)
            || essentialPurposeIds.contains(purposeId)

/**
 * Languages are tried in the order given, e.g. ("fr", "en") returns the English URL only when no
 * French one exists; null urls give null.
 */
internal fun InternalVendor.findUrlForLanguages(vararg languages: String): Vendor.Url? = languages
    .asSequence()
    .mapNotNull { language ->
        urls?.firstOrNull { url -> url.langId == language }
    }
    .firstOrNull()

internal fun Collection<InternalVendor>.findVendorByIdOrIabId(id: String): InternalVendor? =
    this.firstOrNull { vendor -> (vendor.id == id || (vendor.isIabVendor && vendor.iabId == id)) }

internal fun Map<String, InternalVendor>.containsVendor(id: String?) : Boolean = findVendorByKeyOrIabId(id) != null

/**
 * Returns a new map holding the vendors of this map merged with [vendorsToMerge].
 *
 * A vendor to merge whose IAB namespace points at an IAB vendor of this map is mapped to that
 * vendor, which takes its namespaces (and its ID when [vendorIdChanged] is true) unless both
 * already share the same ID and the matched vendor has an IAB ID. Other vendors to merge have
 * their purposes filtered by [availablePurposes] and are added as they are. Entries of this map
 * whose key was not matched are kept.
 */
internal fun Map<String, InternalVendor>.mergeVendors(
    availablePurposes: Map<String, InternalPurpose>,
    vendorsToMerge: Collection<InternalVendor>,
    vendorIdChanged: Boolean
): Map<String, InternalVendor> {
    // Keys of this map that must not be copied over at the end.
    val vendorIdsConsentFound = mutableListOf<String>()
    val originalVendors = mutableMapOf<String, InternalVendor>()

    vendorsToMerge.forEach { newServerVendor ->
        val matchedVendor = findMatchingIabVendor(newServerVendor)
        matchedVendor?.let {
            // When the matched vendor has a different ID or no IAB ID, it is merged and its old
            // key dropped; otherwise only the key equal to its IAB ID is dropped.
            if (matchedVendor.id != newServerVendor.id || matchedVendor.iabId == null) {
                // Keys of this map that are replaced by a merged vendor
                vendorIdsConsentFound += matchedVendor.id
                // Stored before mergeInto can change the ID, so the vendor stays reachable under
                // its previous key too.
                originalVendors[matchedVendor.id] = matchedVendor

                // Apply all the server values
                matchedVendor.mergeInto(newServerVendor, vendorIdChanged)
            } else {
                // Non-null here because the condition above failed.
                vendorIdsConsentFound += matchedVendor.iabId!!
            }

            // The new vendor's ID now points at the existing, merged vendor object.
            originalVendors[newServerVendor.id] = matchedVendor
        } ?: run {
            // Keep only the purposes that are still available
            newServerVendor.filterPurposes(availablePurposes)

            originalVendors[newServerVendor.id] = newServerVendor
        }
    }

    // Keep the vendors of this map that were not matched
    forEach {
        // Runs after the merge loop, so an unmatched key that also came from vendorsToMerge ends
        // with this map's vendor.
        if (!vendorIdsConsentFound.contains(it.key)) {
            originalVendors[it.key] = it.value
        }
    }

    // A new map is returned and this map keeps its entries, but vendors in it may have been
    // changed by mergeInto.
    return originalVendors
}

private fun Map<String, InternalVendor>.findMatchingIabVendor(newServerVendor: InternalVendor): InternalVendor? {
    // The new vendor must declare an IAB namespace
    val iab2 = newServerVendor.namespaces?.iab2
    if (iab2 == null) {
        return null
    }

    // Make sure that the matching vendor is an IAB vendor
    val matchedVendor = findVendorByKeyOrIabId(iab2)
    return if (matchedVendor != null && matchedVendor.isIabVendor) {
        matchedVendor
    } else {
        // No IAB vendor matches: clear the IAB namespace
        newServerVendor.namespaces?.iab2 = null
        null
    }
}

internal fun Collection<InternalVendor>.getVendorIntegerIds(): List<Int> {

    val result = ArrayList<Int>()
    for (vendor in this) {
        // IAB-namespace vendors use their own ID, others their IAB ID; vendors with neither are
        // skipped.
        val id = if (vendor.namespace == "iab") {
            try {
                Integer.parseInt(vendor.id)
            } catch (e: Exception) {
                // A non-numeric ID is logged and skipped instead of failing the whole list.
                Log.e("Invalid vendor ID '${vendor.id}' cannot be converted to an integer", e)
                null
            }
        } else if (vendor.iabId != null) {
            try {
                vendor.iabId?.let { Integer.parseInt(it) }
            } catch (e: Exception) {
                Log.e("Invalid IAB vendor ID '${vendor.iabId}' cannot be converted to an integer", e)
                null
            }
        } else {
            null
        }

        if (id != null) {
            result.add(id)
        }
   }

    // return the distinct values in this collection
    return result.distinct()
}

internal fun Collection<InternalVendor>.getIds(): Set<String> = map { it.id }.toSet()
