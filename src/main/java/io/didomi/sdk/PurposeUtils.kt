/*
 * Extension helpers for InternalPurpose collections. They convert to the public Purpose, match and
 * remove by id rather than by object equality, collect distinct pub namespace ids and parsed IAB
 * ids, sort by accent-normalised name, and merge special features into purpose sets and maps.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.models.SpecialFeature
import java.text.Normalizer

internal fun InternalPurpose.toPurpose(): Purpose {
    return Purpose(
        id,
        name,
        description
    )
}

internal fun MutableCollection<InternalPurpose>.removePurpose(
    purpose: InternalPurpose
): Boolean {
    // Removes the first element whose id matches, even if it is a different instance, and returns
    // false when none matches.
    return find { it.id == purpose.id }?.let {
        remove(it)
    } ?: false
}

/**
 * Purposes without a pub namespace are skipped, and duplicates are dropped in first-seen order.
 */
internal fun Iterable<InternalPurpose>.collectPubIds(): List<Int> {
    return mapNotNull { purpose ->
        purpose.namespaces?.pub
    }.distinct()
}

internal fun Collection<InternalPurpose>.containsPurpose(
    purpose: InternalPurpose?
): Boolean {
    return containsId(purpose?.id)
}

internal fun Collection<InternalPurpose>.enableSpecialFeatures(
    availablePurposes: Map<String, InternalPurpose>,
    vendor: InternalVendor
): Set<InternalPurpose> {
    val enabledSpecialFeatures = mutableSetOf<InternalPurpose>()
    // The result starts with every element of this collection, and the set removes equal
    // duplicates.
    enabledSpecialFeatures.addAll(this)
    // For each of the vendor's special feature ids, the special-feature purpose with that iabId is
    // changed in place: consent is set, and for IAB vendors iabConsentRequired is also set. The
    // same objects held in availablePurposes therefore change too. Ids with no matching purpose
    // are ignored.
    vendor.specialFeatureIds.forEach { purposeId ->
        availablePurposes.values.find { purpose ->
            purpose.isSpecialFeature && purpose.iabId == purposeId
        }?.also { foundPurpose ->
            foundPurpose.isConsent = true
            if (vendor.isIabVendor) {
                foundPurpose.iabConsentRequired = true
            }
            enabledSpecialFeatures.add(foundPurpose)
        }
    }
    return enabledSpecialFeatures
}

internal fun Collection<InternalPurpose>.getIds(): Set<String> {
    return map {
        it.id
    }.toSet()
}

internal fun Collection<InternalPurpose>.containsId(id: String?): Boolean {
    // An empty collection returns false without iterating.
    if (isEmpty()) {
        return false
    }
    for (item in this) {
        if (item.id == id) {
            return true
        }
    }
    return false
}

internal fun MutableList<InternalPurpose>.sortByName() {
    if (size > 1) {
        sortBy {
            // NFD splits accented letters into a base letter plus a combining mark, so a name
            // starting with "É" sorts among names starting with "E".
            Normalizer.normalize(it.name, Normalizer.Form.NFD)
        }
    }
}

internal fun Map<String, InternalPurpose>.addSpecialFeatures(
    specialFeatures: Collection<SpecialFeature>
): Map<String, InternalPurpose> {
    val internalFeatures = mutableMapOf<String, InternalPurpose>()

    specialFeatures.forEach {
        internalFeatures[it.id] = it.toInternalPurpose()
    }

    // With map addition, a special feature whose id already exists replaces the existing purpose.
    return this + internalFeatures
}

internal fun Iterable<InternalPurpose>.parseIabIds(): List<Int> {
    return mapNotNull { purpose ->
        try {
            // A null iabId is skipped silently. A non-numeric one makes toInt throw, which is
            // logged and skipped.
            purpose.iabId?.toInt()
        } catch (e: Exception) {
            Log.e("""Invalid IAB purpose ID "${purpose.iabId}" cannot be converted to an integer""", e)
            null
        }
    }.distinct()
}
